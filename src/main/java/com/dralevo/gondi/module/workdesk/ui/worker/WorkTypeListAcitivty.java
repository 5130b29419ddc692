/*
 * Shows the work types loaded from the server and returns the tapped one's name and id to the
 * caller. initView creates the adapter over the shared datas list. initData's request appends the
 * response to that same list and refreshes the adapter. A tap logs the position to a file, puts
 * typeName and workTypeId into the result intent, and finishes.
 */
package com.dralevo.gondi.module.workdesk.ui.worker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.entity.WorkTypeListEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.workdesk.adapter.WorkTypeListAdapter;
import com.dralevo.gondi.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择工种列表
 */
public class WorkTypeListAcitivty extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;

    /**
     * The adapter reads this list directly, so the request callback fills it in place instead of
     * handing over a new one.
     */
    List<WorkTypeListEntity> datas = new ArrayList<>();
    private WorkTypeListAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_work_type_list_acitivty;
    }

    @Override
    protected void initData() {

        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().queryWorkType(),
                new ProgressSubscriber<List<WorkTypeListEntity>>(new SubscriberOnNextListener<List<WorkTypeListEntity>>() {
                    @Override
                    public void onNext(List<WorkTypeListEntity> workTypeListEntities) {
                        // addAll appends, so a repeated response adds the same entries again.
                        datas.addAll(workTypeListEntities);
                        // adapter is assigned in initView and is used here when the response
                        // arrives.
                        adapter.notifyDataSetChanged();
                    }
                }, this));

    }

    @Override
    protected void initView() {
        adapter = new WorkTypeListAdapter(R.layout.item_work_type_list, datas);
        mRecylerview.setAdapter(adapter);

    }


    @Override
    protected void bindEvent() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the tapped position in the click log file before the result is returned.
                FileUtil.writeClickToFile("WorkTypeListActivity:工种列表item:" + position);
                String typeName = datas.get(position).getTypeName();
                String workTypeId = datas.get(position).getWorkTypeId();
                Intent intent = new Intent();
                intent.putExtra("typeName", typeName);
                intent.putExtra("workTypeId", workTypeId);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Binds the annotated views to this activity after super.onCreate has run.
        ButterKnife.bind(this);

    }

}
