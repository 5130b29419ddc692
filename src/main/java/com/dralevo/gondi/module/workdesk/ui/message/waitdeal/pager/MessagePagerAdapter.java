/*
 * Supplies the five pages of the message pager, one per entry in titles. getItem builds a page's
 * fragment with EachMsgFragment.newInstance(position) on the first request and caches it in
 * fragments, so later calls for that position return the same instance.
 */
package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.Arrays;
import java.util.List;

public class MessagePagerAdapter extends FragmentStatePagerAdapter {
    private List<String> titles = Arrays.asList("全部", "任务信息", "请假审批", "动火监管", "维修记录");
    private Fragment[] fragments = new Fragment[titles.size()];

    public MessagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments[position] == null) {
            fragments[position] = EachMsgFragment.newInstance(position);
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return titles.size();
    }

}
