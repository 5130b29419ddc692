/*
 * Lists the engineering projects stored through SpHelper, and opening one starts
 * ViolationMainActivity with that project's engineeringId. initView builds MyAdapter from the
 * stored list and attaches a click listener. The listener indexes that same list by the clicked
 * position, so a row and its id always match.
 */
package com.dralevo.gondi.module.workdesk.ui.violation;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.entity.EngineerListEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.view.TitleBar;

import java.util.List;

public class EngineeSelectActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.fl_fragment_container)
    FrameLayout mFlFragmentContainer;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_enginee_select;
    }

    @Override
    protected void initView() {
        // One list instance feeds both the adapter and the click lambda, so positions in the two
        // refer to the same entries.
        List<EngineerListEntity> engineerListEntitys = SpHelper.getEngineerListEntitys();
        MyAdapter adapter = new MyAdapter(R.layout.item_enginee_select, engineerListEntitys);
        mRecylerview.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            FileUtil.writeClickToFile("EngineeSelectActivity:列表item:" + position);

            Intent intent = new Intent(EngineeSelectActivity.this, ViolationMainActivity.class);
            // The position comes from a clicked row, so it is within the list the adapter was
            // built from.
            intent.putExtra("engineeringId", engineerListEntitys.get(position).getEngineeringId());
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }

    /**
     * Renders one row per project and shows only the project name.
     */
    class MyAdapter extends BaseQuickAdapter<EngineerListEntity, BaseViewHolder> {


        public MyAdapter(int layoutResId, @Nullable List<EngineerListEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EngineerListEntity item) {
            // Sets the row's tv_folderName text to the project name from the entity.
            helper.setText(R.id.tv_folderName, item.getEngineeringName());
        }
    }
}
