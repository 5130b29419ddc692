/*
 * Lists engineering projects in a RecyclerView and opens GisDetailsActivity for a tapped row.
 * initView wires GisListAdapter to the shared datas list and shows the empty state. initData sends
 * the list request, and its onNext replaces the list contents, switches the load page to success
 * and refreshes the adapter. bindEvent's click handler reads the same datas list by position to
 * build the details page path.
 */
package com.dralevo.gondi.module.workdesk.ui.gis;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.base.LoadPageHolder;
import com.dralevo.gondi.entity.EngineerListEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.workdesk.adapter.GisListAdapter;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class GisListActivity extends BaseActivity {
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    /**
     * Passed to the adapter and refilled in place by onNext rather than reassigned, so the adapter
     * and the click handler keep referring to the same list object.
     */
    List<EngineerListEntity> datas = new ArrayList<>();
    private GisListAdapter mAdapter;
    @BindView(R.id.cl_container)
    RelativeLayout cl_container;
    private LoadPageHolder mLoadPageHolder;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gis_list;
    }

    @Override
    protected void initView() {

        mAdapter = new GisListAdapter(R.layout.item_gis, datas);


        mRecylerview.setAdapter(mAdapter);

        mLoadPageHolder = new LoadPageHolder(cl_container);
        // Starts as EMPTY, so the empty view shows until a response arrives; nothing here changes
        // the state if the request fails.
        mLoadPageHolder.setLoadState(LoadPageHolder.LoadState.EMPTY);
    }

    @Override
    protected void initData() {
        getGisList();
    }

    private void getGisList() {

        Map<String, Object> map = new HashMap<>();
        map.put("projectId", "");
        // StringUtils turns the parameter map into a map of RequestBody parts for the getGislist
        // call.
        Map<String, RequestBody> mRequesBody = StringUtils.generateRequestBody(map);
        // ProgressSubscriber wraps the listener with this activity as its context. Only onNext is
        // supplied, so success is the only outcome handled here.
        RequestBusiness.getInstance().toSubscribe(
                RequestBusiness.getInstance().getAPI().getGislist(mRequesBody),
                new ProgressSubscriber<>(new SubscriberOnNextListener<List<EngineerListEntity>>() {
                    @Override
                    public void onNext(List<EngineerListEntity> entities) {
                        LogUtils.d("entities:" + entities.toString());
                        LogUtils.d("entities:" + entities);
                        // Clearing and then adding keeps the same list instance. An empty response
                        // still sets SUCCESS, with an empty list.
                        datas.clear();
                        datas.addAll(entities);
                        mLoadPageHolder.setLoadState(LoadPageHolder.LoadState.SUCCESS);
                        mAdapter.notifyDataSetChanged();
                    }
                }, this));
    }

    @Override
    protected void bindEvent() {
        // Uses mAdapter, so bindEvent must run after initView has created it.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.d("点击");
                // position indexes datas, which lines up with the adapter's rows because both
                // share that list.
                String engineeringId = datas.get(position).getEngineeringId();
                FileUtil.writeClickToFile("GisListActivity:" + engineeringId + " 跳转去GisDetailsActivity");
                String url = "/pages/project/list_details.html?engineeringId=" + engineeringId;
                Intent intent = new Intent(GisListActivity.this, GisDetailsActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }
}
