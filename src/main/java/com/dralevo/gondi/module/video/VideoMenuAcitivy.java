/*
 * Shows a checklist of cameras passed in through the intent and saves the chosen camera ids to
 * shared storage under the logged-in username. initView marks entries selected from the stored id
 * set, or selects all of them when nothing is stored, and fills a parallel list of flags that
 * drives the select-all checkbox. bindEvent toggles one item or all items, keeping entities, flags
 * and checkbox in step. Tapping the title bar's right text writes the final selection and closes
 * the screen. bindEvent relies on the adapter and lists that initView sets up.
 */
package com.dralevo.gondi.module.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.VideoListEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.module.video.adapter.VideoMenuAdapter;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * 视频菜单列表Activity
 */

public class VideoMenuAcitivy extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recylerview)
    RecyclerView  mRecylerview;
    @BindView(R.id.allSelectLayout)
    RelativeLayout allSelectLayout;

    @BindView(R.id.selectAll)
    CheckBox selectAll;

    private VideoMenuAdapter mAdapter;
    private ArrayList<VideoListEntity> mVideoMenuEntities = new ArrayList<>();
    private String                     usernamekey;
    /**
     * Camera ids the user has chosen, read from and written back to shared storage under
     * usernamekey; null when nothing has been stored yet.
     */
    private TreeSet<String>            mSelectCameraIds;

    private boolean isSelectAll = false;
    /**
     * One flag per entry of mVideoMenuEntities, in the same order; flag i mirrors entity i's
     * select state and is only used to decide whether select-all is checked.
     */
    private List<Boolean> selectStatusList = new ArrayList<>();

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The intent must carry the camera list under "cameranames"; the loop below iterates it
        // without a null check.
        mVideoMenuEntities = (ArrayList<VideoListEntity>) getIntent().getSerializableExtra("cameranames");
        usernamekey = SpHelper.getLoginEntity().getInfo().getUsername();
        mSelectCameraIds = (TreeSet<String>) SPEngine.getSPEngine().getObjectFromShare(usernamekey);
        LogUtils.d("selectCameraIds:" + mSelectCameraIds);
        for (VideoListEntity videoListEntity : mVideoMenuEntities) {
            // A null or empty stored set means no earlier choice, so every camera starts selected;
            // otherwise only stored ids are marked. With stored {A} and cameras A and B, the flags
            // become [true, false] and select-all stays unchecked.
            if (null != mSelectCameraIds && mSelectCameraIds.size() > 0) {
                if (mSelectCameraIds.contains(videoListEntity.getCameraId())) {
                    videoListEntity.setSelect(true);
                    selectStatusList.add(true);
                } else {
                    selectStatusList.add(false);
                }
            } else {
                videoListEntity.setSelect(true);
                selectStatusList.add(true);
            }
        }

        if(selectStatusList.contains(false)){
            isSelectAll = false;
        }else{
            isSelectAll = true;
        }
        selectAll.setChecked(isSelectAll);

        // Only a null set is seeded, with every camera id, matching the all-selected state set
        // above; an empty stored set is not rewritten here.
        if (null == mSelectCameraIds) {//保存第一次选择项
            mSelectCameraIds = new TreeSet<>();
            for (VideoListEntity entity : mVideoMenuEntities) {
                mSelectCameraIds.add(entity.getCameraId());
            }
            SPEngine.getSPEngine().setObjectToShare(usernamekey, mSelectCameraIds);
        }

        mAdapter = new VideoMenuAdapter(R.layout.item_video_menu, mVideoMenuEntities);
        mRecylerview.setAdapter(mAdapter);

    }

    @Override
    protected void bindEvent() {
        allSelectLayout.setOnClickListener(v -> {
            // Flips the whole list: after this tap every entity and flag equals isSelectAll, even
            // if only some entries were selected before.
            isSelectAll = !isSelectAll;

            FileUtil.writeClickToFile("VideoMenuActivity:全选:" + isSelectAll);
            selectAll.setChecked(isSelectAll);

            for (int i = 0; i < mVideoMenuEntities.size(); i++) {
                mVideoMenuEntities.get(i).setSelect(isSelectAll);
                selectStatusList.set(i,isSelectAll);
            }
            mAdapter.notifyDataSetChanged();
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FileUtil.writeClickToFile("VideoMenuActivity:选择的视频所在列表下标:" + position);
                VideoListEntity videoListEntity = mVideoMenuEntities.get(position);
                // Toggles one entry, then recomputes select-all from the flags, which is checked
                // only when no flag is false.
                videoListEntity.setSelect(!videoListEntity.getSelect());
                mAdapter.notifyDataSetChanged();
                selectStatusList.set(position,videoListEntity.getSelect());
                if(selectStatusList.contains(false)){
                    isSelectAll = false;
                }else{
                    isSelectAll = true;
                }
                selectAll.setChecked(isSelectAll);

            }
        });

        mTitleBar.getRightTextView().setOnClickListener(v -> {
            if (null == mSelectCameraIds) {
                mSelectCameraIds = new TreeSet<>();
            }
            // Adds the ids of selected cameras and removes unselected ones, so stored ids of
            // cameras not in this list are kept.
            for (VideoListEntity entity : mVideoMenuEntities) {
                if (entity.getSelect()) {
                    mSelectCameraIds.add(entity.getCameraId());
                } else {
                    mSelectCameraIds.remove(entity.getCameraId());
                }
            }
            LogUtils.d("mSelectCameraIds:" + mSelectCameraIds.size());
            FileUtil.writeClickToFile("VideoMenuActivity:确认选择了:" + mSelectCameraIds.size() + "个选项");
            // The set is saved only on this tap; leaving the screen any other way keeps the
            // earlier stored set, or the seed written in initView.
            SPEngine.getSPEngine().setObjectToShare(usernamekey, mSelectCameraIds);
            finish();
        });
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_menu_acitivy;
    }
}
