package com.dralevo.gondi.module.workdesk.ui.message.waitdeal;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dralevo.gondi.MessageEvent;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.bean.UnReadData;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.pager.FragmentState;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.pager.MessagePagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待办事项: the to-do messages in five tabs, one EachMsgFragment each. A tab title carries its
 * unread count, refreshed on resume and whenever a message is read (event 19).
 */
public class MessageCenterActivity extends BaseActivity {
    /**
     * Same order as the pages of MessagePagerAdapter.
     */
    private static final String[] TITLES = {"全部", "任务信息", "请假审批", "动火监管", "维修记录"};

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private MessagePagerAdapter mPagerAdapter;

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, MessageCenterActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initView() {
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);
        mPagerAdapter = new MessagePagerAdapter(getSupportFragmentManager());
        // Every page is created (and loads) once here, so selecting a page only refreshes it: a
        // page created and selected in one step would load twice at once and show its rows twice.
        mViewPager.setOffscreenPageLimit(TITLES.length - 1);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        setTabTitles(null);
        // Registered for the whole life of the screen: a message is read just before its detail
        // screen covers this one.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                FileUtil.writeClickToFile("MessageCenterActivity:" + TITLES[position]);
                // The page maps its index to a message type and reloads.
                Fragment fragment = mPagerAdapter.getItem(position);
                if (fragment instanceof FragmentState) {
                    ((FragmentState) fragment).fragmentVisible(position);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUnReadMsg();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == 19) {
            getUnReadMsg();
        }
    }

    private void getUnReadMsg() {
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getWaitDealUnReadMsg(),
                new ProgressSubscriber<>(new SubscriberOnNextListener<UnReadData>() {
                    @Override
                    public void onNext(UnReadData data) {
                        setTabTitles(data);
                    }
                }, this, false));
    }

    /**
     * A tab with unread messages reads e.g. "任务信息(3)"; null or zero shows the plain title.
     */
    private void setTabTitles(UnReadData data) {
        int[] counts = data == null ? new int[TITLES.length]
                : new int[]{data.getTotalNum(), data.getTaskNum(), data.getLeaveNum(), data.getFireNum(), data.getMaintainNum()};
        for (int i = 0; i < TITLES.length; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(counts[i] > 0 ? TITLES[i] + "(" + counts[i] + ")" : TITLES[i]);
            }
        }
    }
}
