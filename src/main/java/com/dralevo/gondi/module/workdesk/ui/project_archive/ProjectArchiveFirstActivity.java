/*
 * Lists engineering projects and, when one is tapped, opens the archive classification screen for
 * it. initView reads an EngineerEntity through SPEngine under the key "engineeringList" and gives
 * its engineering list to the inner adapter. The click listener reads that same list by position
 * to get the id it sends as the "engineeringId" extra.
 */
package com.dralevo.gondi.module.workdesk.ui.project_archive;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.EngineerEntity;
import com.dralevo.gondi.entity.ProjectArchiveEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/*工程档案第一层
 *entity 多个工程
 * 点击工程，带上工程id跳转到档案分类页面
 */

public class ProjectArchiveFirstActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.fl_fragment_container)
    FrameLayout mFlFragmentContainer;
    private myAdapter mAdapter;
    private List<ProjectArchiveEntity> datas = new ArrayList<>();
    private String mLevel;
    private String recFolderId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_project_archive;
    }

    @Override
    protected void initView() {
        // The "level" extra is only read and logged here; nothing else on this page uses it.
        mLevel = getIntent().getStringExtra("level");
        LogUtils.d("mLevel:" + mLevel);
        // The cast expects the object stored under "engineeringList" to be an EngineerEntity.
        EngineerEntity engineerEntity = (EngineerEntity) SPEngine.getSPEngine().getObjectFromShare("engineeringList");
        final List<EngineerEntity.EngineeringListBean> engineeringList = engineerEntity.getEngineeringList();
        mAdapter=new myAdapter(R.layout.item_parent_archive,engineeringList);
        mRecylerview.setAdapter(mAdapter);
        // The listener captures the final engineeringList that the adapter shows, so position i
        // matches the row tapped. For example, tapping row 2 sends element 2's engineering id to
        // ArchiveClassifyActivity.
        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            FileUtil.writeClickToFile("ProjectArchiveFirstActivity:列表item:"+i);
            Intent intent = new Intent(ProjectArchiveFirstActivity.this, ArchiveClassifyActivity.class);
            intent.putExtra("engineeringId", engineeringList.get(i).getEngineeringId());
            startActivity(intent);
        });
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {


    }
    /**
     * Binds each project to an item_parent_archive row, and only its engineering name is written,
     * into tv_folderName.
     */
    class myAdapter extends BaseQuickAdapter<EngineerEntity.EngineeringListBean, BaseViewHolder>{

        public myAdapter(int layoutResId, @Nullable List<EngineerEntity.EngineeringListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EngineerEntity.EngineeringListBean item) {
            helper.setText(R.id.tv_folderName,item.getEngineeringName());

        }
    }
}
