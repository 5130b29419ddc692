/*
 * Lets the user build a list of workers, one row each, and submit them in one batch request. The
 * add button opens a person picker. Its result, handled in onActivityResult, appends rows for
 * newly picked people to mBulkUploadEntities, the list the adapter shows. The title bar's right
 * text acts as the submit button. It refuses an empty list or any row without fileUrls, then posts
 * the rows as JSON and closes the screen on success. selecs holds the last selection and is sent
 * back to the picker each time it opens.
 */
package com.dralevo.gondi.module.workdesk.ui.worker;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.entity.BulkUploadEntity;
import com.dralevo.gondi.entity.SelectReceiverEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.workdesk.adapter.BulkUploadAdapter;
import com.dralevo.gondi.module.workdesk.ui.SelectPersonActivity;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class BulkUploadActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bulk_upload;
    }

    /**
     * The people the picker returned last time; passed to it again and used to tell which returned
     * people already have rows.
     */
    private ArrayList<SelectReceiverEntity> selecs = new ArrayList<>();
    /**
     * Rows shown by mAdapter, in the order people were first picked; this code only ever appends
     * to it.
     */
    private List<BulkUploadEntity> mBulkUploadEntities = new ArrayList<>();

    private BulkUploadAdapter mAdapter;

    @Override
    protected void initView() {

        // The right-hand text of the title bar serves as the submit control; initData attaches its
        // click handler to it, so this must be set first.
        upload = mTitleBar.getRightTextView();
        mAdapter = new BulkUploadAdapter(R.layout.item_bulkupload, mBulkUploadEntities);
        mRecylerview.setAdapter(mAdapter);
    }
    private TextView upload;
    @Override
    protected void initData() {
        upload.setOnClickListener((view)->{
            // With no rows, a long toast is shown and nothing is sent.
            if(mBulkUploadEntities.size() == 0){
                FileUtil.writeClickToFile("BulkUploadActivity:上传:size=0");
                Toast.makeText(getApplicationContext(), "请先添加人员",Toast.LENGTH_LONG).show();
                return;
            }
            // A single row with empty or null fileUrls blocks the whole batch; nothing is sent
            // until every row has one.
            for (BulkUploadEntity bulkUploadEntity:mBulkUploadEntities) {
                if(TextUtils.isEmpty(bulkUploadEntity.getFileUrls())){
                    ToastUtil.showToast("请上传材料");
                    return;
                }
            }
            FileUtil.writeClickToFile("BulkUploadActivity:上传");
            // The rows are serialized to one JSON string and sent as the single form part "data",
            // turned into request bodies by StringUtils.generateRequestBody.
            String data = JSON.toJSONString(mAdapter.getData());
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("data", data);
            Map<String, RequestBody> requestBodyMap = StringUtils.generateRequestBody(map);
            // The ProgressSubscriber is given this activity; onNext runs for a successful response
            // and then shows a short toast and closes the screen.
            RequestBusiness.getInstance().toSubscribe(
                    RequestBusiness.getInstance().getAPI().batchUpdateCard(requestBodyMap),
                    new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                        @Override
                        public void onNext(Object responseEntity) {
                            Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }, this));
        });
    }

    @Override
    protected void bindEvent() {
        mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileUtil.writeClickToFile("BulkUploadActivity:添加");
                // Request code 0 must match the case handled in onActivityResult, and the current
                // selection is passed along so the picker receives it.
                Intent selectWorker = new Intent(BulkUploadActivity.this, SelectPersonActivity.class);
                selectWorker.putExtra("selectype",1);
                selectWorker.putExtra("selecTilel", "选择工人");
                selectWorker.putExtra("selectBean",selecs);
                startActivityForResult(selectWorker, 0);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicking a row only records and logs its fileUrls; the row is not changed.
                BulkUploadEntity bulkUploadEntity = (BulkUploadEntity)adapter.getData().get(position);
                String fileUrls = bulkUploadEntity.getFileUrls();
                FileUtil.writeClickToFile("BulkUploadActivity:列表item:"+fileUrls);
                LogUtils.d("fileUrls:"+ fileUrls);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 0:
                    // Example: rows for A and B exist and the picker returns B and C; B is found
                    // in previous and skipped, so only a row for C is added, and selecs becomes B,
                    // C.
                    ArrayList<SelectReceiverEntity> previous = selecs;
                    selecs = (ArrayList<SelectReceiverEntity>) data.getSerializableExtra("selectdata");
                    StringBuffer buffer = new StringBuffer();
                    StringBuffer buffer2 = new StringBuffer();
                    // Returned people already in the earlier selection keep their existing rows;
                    // only the others are appended. New rows have no fileUrls.
                    for (SelectReceiverEntity select : selecs) {
                        if (isListed(previous, select.getPersonnelId())) {
                            continue;
                        }
                        BulkUploadEntity bulkUploadEntity = new BulkUploadEntity();
                        String personnelName = select.getPersonnelName();
                        String personnelId = select.getPersonnelId();
                        bulkUploadEntity.setPersonneName(personnelName);
                        bulkUploadEntity.setPersonnelId(personnelId);
                        mBulkUploadEntities.add(bulkUploadEntity);
                    }
                    // The whole list is refreshed because any number of rows, including none, may
                    // have been appended.
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Linear scan that returns true at the first entry with an equal id; TextUtils.equals treats
     * two null ids as equal, and an empty list gives false.
     */
    private boolean isListed(List<SelectReceiverEntity> list, String personnelId) {
        for (SelectReceiverEntity entity : list) {
            if (TextUtils.equals(entity.getPersonnelId(), personnelId)) {
                return true;
            }
        }
        return false;
    }
}
