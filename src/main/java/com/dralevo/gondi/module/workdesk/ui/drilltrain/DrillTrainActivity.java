/*
 * Shows the drill training list. initView builds the adapter over an empty list and puts an
 * empty-state holder on the container. onResume then requests the list each time the screen comes
 * back and swaps the result into the adapter. Tapping a row logs the click and opens the detail
 * screen by training id, while a child click previews that row's image URLs. The add button logs
 * and refuses when CommonHelper.isCannotEdit("all") is true, and otherwise opens the apply screen.
 */
package com.dralevo.gondi.module.workdesk.ui.drilltrain;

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
 * 演练培训列表
 *
 */

public class DrillTrainActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.fl_fragment_container)
    FrameLayout mFlFragmentContainer;
    @BindView(R.id.tv_add_apply)
    ImageView mTvAddApply;
    /**
     * Created once in initView over datas; after that, onResume replaces its contents through
     * setNewData.
     */
    private DrillTrainAdapter mAdapter;
    /**
     * Starts in EMPTY and is moved to SUCCESS only by a non-empty response; nothing here sets it
     * back to EMPTY.
     */
    private LoadPageHolder mLoadPageHolder;
    List<TraninListEntity> datas = new ArrayList<TraninListEntity>();

    @Override
    protected void initView() {
        mAdapter = new DrillTrainAdapter(R.layout.item_drill_train,datas);
        mRecylerview.setAdapter(mAdapter);
        mLoadPageHolder = new LoadPageHolder(mFlFragmentContainer);
        mLoadPageHolder.setLoadState(LoadPageHolder.LoadState.EMPTY);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

            // The item is read from the adapter's current data instead of datas, because
            // setNewData swaps in the response list.
            List<TraninListEntity> data = mAdapter.getData();
            FileUtil.writeClickToFile("DrillTrainActivity:列表item:"+data.get(position).getTrainingId());

            DrillTrainDetailActivity.start(DrillTrainActivity.this,data.get(position).getTrainingId());
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check skips positions for which the adapter has no item.
                final TraninListEntity item = (TraninListEntity) adapter.getItem(position);
                if(item != null){
                    final List<String> urls = item.getFiles();
                    // A null or empty file list shows a toast and returns before any preview is
                    // attempted.
                    if(urls == null || urls.isEmpty()){
                        ToastUtil.showToast("无图片");
                        return;
                    }
                    // The URLs go through handleNetUrls first, and the preview opens at index 0,
                    // the first image.
                    CommonHelper.preViewMoreImgByUrls(DrillTrainActivity.this,CommonHelper.handleNetUrls(urls),0);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_drill_training;
    }

    @Override
    protected void bindEvent() {
        mTvAddApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonHelper.isCannotEdit("all")){
                    FileUtil.writeClickToFile("DrillTrainActivity:添加按钮:只读管理员无权限操作");
                    ToastUtil.showNoAuthority();
                }else{
                    FileUtil.writeClickToFile("DrillTrainActivity:添加按钮");
                    startActivity(new Intent(DrillTrainActivity.this, DrillTrainApplyActivity.class));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Because the request runs in onResume, the list reloads whenever the screen returns to
        // the foreground, for example after the apply or detail screen closes.
        super.onResume();
        Map<String, Object> map = new HashMap<>();
        // Page 1 with a page size of 1000 means a single request fetches up to 1000 items; no
        // further pages are requested.
        map.put("pageNo", "1");
        map.put("pageSize", "1000");
        Map<String, RequestBody> requestBody = StringUtils.generateRequestBody(map);

        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().drilltrainList(requestBody),
                new ProgressSubscriber<List<TraninListEntity>>(new SubscriberOnNextListener<List<TraninListEntity>>() {
                    @Override
                    public void onNext(List<TraninListEntity> o) {
                        // An empty reply leaves the holder's state unchanged but still reaches
                        // setNewData, which clears any rows shown before.
                        if(o.size() > 0){
                            mLoadPageHolder.setLoadState(LoadPageHolder.LoadState.SUCCESS);
                        }
                        mAdapter.setNewData(o);
                    }
                }, this));
    }
}
