/*
 * Shows a list in a RecyclerView. initView attaches an empty HelpCenterListAdapter, initData
 * replaces its data with four fixed strings, and bindEvent registers an item-click listener whose
 * body does nothing.
 */
package com.dralevo.gondi.module.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.module.mine.adapter.HelpCenterListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述 帮助中心
 */

public class HelpCenterActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private HelpCenterListAdapter adapter;

    @Override
    protected void initView() {
        // initData and bindEvent both use this adapter, so initView must run before them or they
        // reach a null field.
        adapter = new HelpCenterListAdapter(new ArrayList<String>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        List<String> art = Arrays.asList("文件1", "文件2", "文件3", "文件4");
        // setNewData swaps the adapter's empty list for these four entries.
        adapter.setNewData(art);
    }

    @Override
    protected void bindEvent() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_help_center;
    }
}
