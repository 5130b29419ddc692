/*
 * Shows a paged list of pre-alarm messages, ten per page, rebuilding it from page one on every
 * resume and appending later pages when the adapter asks for more. getPreAlarmMessageListData
 * resets nextPage and creates the shared query map. loadMorePreAlarmMessage reuses that map, so it
 * depends on a first load having run. Both compare the running item count with the server's total
 * to keep load-more open or end it. Tapping an item marks it read on the server when its read flag
 * is 0, then opens the details screen.
 */
package com.dralevo.gondi.module.workdesk.ui.message.prealarm;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.workdesk.ui.message.prealarm.bean.PreAlarmData;
import com.dralevo.gondi.module.workdesk.ui.message.prealarm.bean.PreAlarmListEntity;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Describe: 预警消息页面
 */
public class PreAlarmMessageActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created by the first-page load and updated by load-more. It stays null until onResume has
     * run a fetch.
     */
    private Map<String, Object> query;
    /**
     * One-based page number to request next. It advances only after a page arrives and items
     * remain.
     */
    private int nextPage;
    private int pageSize = 10;
    /**
     * Number of items received so far in this paging run, compared against entity.getTotal().
     */
    private int currentCount = 0;
    /**
     * Kept in step with the adapter's data: replaced on a first-page load and appended to on
     * load-more.
     */
    private List<PreAlarmData> preAlarmDataList;
    private PreAlarmAdapter alarmAdapter;
    /**
     * Pause in milliseconds between the adapter's load-more request and the actual network call.
     */
    private long delayMillis = 1500;
    private static final int REQUESTCODE = 0x1001;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pre_alarm_message;
    }

    @Override
    protected void initView() {
        alarmAdapter = new PreAlarmAdapter(new ArrayList<>());
        // Load-more is not triggered when the items do not fill the list. setPreLoadNumber(3)
        // starts a load when three items remain before the end.
        alarmAdapter.disableLoadMoreIfNotFullPage(recyclerView);
        alarmAdapter.setPreLoadNumber(3);
        recyclerView.setAdapter(alarmAdapter);
    }

    @Override
    protected void initData() {
        preAlarmDataList = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including a return from the details screen, rebuilds the list from page one
        // and discards pages loaded earlier.
        getPreAlarmMessageListData();
    }

    /**
     * 获取预警消息列表数据
     */
    private void getPreAlarmMessageListData() {
        // Paging restarts at page 1 and the map is rebuilt, so values from an earlier load-more
        // are not carried over.
        nextPage = 1;
        query = new HashMap<>();
        query.put("pageNo", nextPage);
        query.put("pageSize", pageSize);
        Map<String, RequestBody> params = StringUtils.generateRequestBody(query);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getPreAlarmMessageList(params), new ProgressSubscriber<>(new SubscriberOnNextListener<PreAlarmListEntity>() {
            @Override
            public void onNext(PreAlarmListEntity entity) {
                preAlarmDataList.clear();
                List<PreAlarmData> list = entity.getList();
                preAlarmDataList.addAll(list);
                // setNewData replaces the adapter's contents rather than appending, which matches
                // the clear on the mirror list.
                alarmAdapter.setNewData(list);

                // For example, with a total of 25, the first page gives 10. Since 10 < 25,
                // nextPage becomes 2 and load-more stays open. Later pages bring the count to 20,
                // then 25, which ends it.
                currentCount = list.size();
                if (currentCount < entity.getTotal()) {
                    nextPage++;
                    alarmAdapter.loadMoreComplete();
                } else {
                    alarmAdapter.loadMoreEnd();
                }
            }
        }, this));
    }

    /**
     * 加载更多预警消息
     */
    private void loadMorePreAlarmMessage() {
        // Reuses the map created by the first load and overwrites only the page fields.
        query.put("pageNo", nextPage);
        query.put("pageSize", pageSize);
        Map<String, RequestBody> params = StringUtils.generateRequestBody(query);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getPreAlarmMessageList(params), new ProgressSubscriber<>(new SubscriberOnNextListener<PreAlarmListEntity>() {
            @Override
            public void onNext(PreAlarmListEntity entity) {
                List<PreAlarmData> list = entity.getList();
                // The count accumulates across pages, so it must be reset by the first-page load
                // before paging starts again.
                currentCount = currentCount + list.size();
                preAlarmDataList.addAll(list);
                alarmAdapter.addData(list);

                if (currentCount < entity.getTotal()) {
                    nextPage++;
                    alarmAdapter.loadMoreComplete();
                } else {
                    alarmAdapter.loadMoreEnd();
                }
            }
        }, this, false));
    }

    @Override
    protected void bindEvent() {
        //加载更多预警消息
        alarmAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting on the RecyclerView runs the load on the main thread after the delay.
                recyclerView.postDelayed(() -> loadMorePreAlarmMessage(), delayMillis);
            }
        }, recyclerView);
        alarmAdapter.setOnItemClickListener((adapter, view, position) -> {
            // getItem can return null for a position outside the data, hence the check below.
            PreAlarmData alarmData = (PreAlarmData) adapter.getItem(position);
            if (alarmData != null) {
                //报警未读先设置已读标识
                if (alarmData.getHasRead() == 0) {
                    // The read request runs asynchronously, and the details screen opens without
                    // waiting for it.
                    readMessage(alarmData.getMessageUserId(), position, alarmData);
                }
                PreAlarmDetailsActivity.startAction(this, alarmData.getMessageUserId(), alarmData.getOverSign());
            }
        });
    }

    /**
     * 设置消息已读
     */
    private void readMessage(String messageUserId, int position, PreAlarmData item) {
        Map<String, Object> params = new HashMap<>();
        params.put("messageUserId", messageUserId);
        Map<String, RequestBody> query = StringUtils.generateRequestBody(params);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().readMessage(query), new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object obj) {
                // Only the local item's flag changes, and only this row is redrawn, so the list is
                // not refetched.
                item.setHasRead(1);
                alarmAdapter.notifyItemChanged(position);
            }
        }, this, false));
    }

    private void startIntent(String alarmId, int overSign) {
        Intent intent = new Intent(this, PreAlarmDetailsActivity.class);
        intent.putExtra("messageUserId", alarmId);
        intent.putExtra("overSign", overSign);
        startActivity(intent);
    }

    /**
     * Entry point for other screens. No extras are needed because the list loads itself on resume.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, PreAlarmMessageActivity.class);
        context.startActivity(intent);
    }
}
