/*
 * Shows the drill training records in a RecyclerView and reloads them from the server each time
 * the screen resumes. initView sets up the adapter and an empty-state holder over the container,
 * bindEvent wires the add button, and onResume fetches up to 1000 records in one page and hands
 * them to the adapter. Tapping a row opens DrillTrainDetailActivity for that record's training id,
 * and tapping an item child previews the record's images. The add button opens
 * DrillTrainApplyActivity unless editing is blocked.
 */
package com.dralevo.gondi.module.workdesk.ui.drilltrain148;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.base.LoadPageHolder;
import com.dralevo.gondi.entity.TraninListEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.workdesk.adapter.DrillTrainAdapter;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Describe:演训记录
 */
public class DrillTrainActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.fl_fragment_container)
    FrameLayout mFlFragmentContainer;
    @BindView(R.id.tv_add_apply)
    ImageView mTvAddApply;

    private DrillTrainAdapter mAdapter;
    /**
     * Starts empty and serves as the adapter's first backing list; fetched results replace the
     * adapter's data through setNewData rather than being added here.
     */
    List<TraninListEntity> datas = new ArrayList<>();
    private LoadPageHolder mLoadPageHolder;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_drill_training;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mAdapter = new DrillTrainAdapter(R.layout.item_drill_train, datas);
        mRecylerview.setAdapter(mAdapter);
        mLoadPageHolder = new LoadPageHolder(mFlFragmentContainer);
        // Starts in the EMPTY state; onResume switches to SUCCESS only when at least one record
        // arrives, and an empty result leaves the state as it is.
        mLoadPageHolder.setLoadState(LoadPageHolder.LoadState.EMPTY);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads the item from the adapter's current data, not from datas, because setNewData
            // swaps in the fetched list.
            List<TraninListEntity> data = mAdapter.getData();
            FileUtil.writeClickToFile("DrillTrainActivity:列表item:" + data.get(position).getTrainingId());
            DrillTrainDetailActivity.start(DrillTrainActivity.this, data.get(position).getTrainingId());
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TraninListEntity item = (TraninListEntity) adapter.getItem(position);
                // getItem can return null for a position outside the data, and the preview is
                // skipped then; otherwise the preview opens at the first image, index 0.
                if (item != null) {
                    List<String> files = item.getFiles();
                    CommonHelper.preViewMoreImgByUrls(DrillTrainActivity.this, CommonHelper.handleNetUrls(files), 0);
                }
            }
        });
    }

    @Override
    protected void bindEvent() {
        mTvAddApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "all" check blocks users who may not edit: the click is still logged, a
                // no-authority toast is shown, and the apply screen is not opened.
                if(CommonHelper.isCannotEdit("all")){
                    FileUtil.writeClickToFile("DrillTrainActivity:添加按钮:"+"只读管理员无权限操作");
                    ToastUtil.showNoAuthority();
                    return;
                }
                FileUtil.writeClickToFile("DrillTrainActivity:添加按钮");
                startActivity(new Intent(DrillTrainActivity.this, DrillTrainApplyActivity.class));

            }
        });
    }


    @Override
    protected void onResume() {
        // Fetching here rather than in initData refreshes the list after returning from the apply
        // or detail screen; page 1 with size 1000 loads up to 1000 records in one request, with
        // both values sent as strings.
        super.onResume();
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", "1");
        params.put("pageSize", "1000");
        Map<String, RequestBody> body = StringUtils.generateRequestBody(params);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().drilltrainList(body), new ProgressSubscriber<>(new SubscriberOnNextListener<List<TraninListEntity>>() {
            @Override
            public void onNext(List<TraninListEntity> o) {
                if (o.size() > 0) {
                    mLoadPageHolder.setLoadState(LoadPageHolder.LoadState.SUCCESS);
                }
                mAdapter.setNewData(o);
            }
        }, this));
    }
}
