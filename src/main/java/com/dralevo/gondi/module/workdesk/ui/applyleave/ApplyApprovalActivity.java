package com.dralevo.gondi.module.workdesk.ui.applyleave;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.base.LoadPageHolder;
import com.dralevo.gondi.entity.ApplyleaveEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.module.workdesk.adapter.ApplyleaveAdapter;
import com.dralevo.gondi.module.workdesk.ui.task_list.AppleyLeaveActivity;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 请假申请: the leave requests the user can see, newest state on every return. A row of one's own
 * opens its detail (with revoke); anyone else's opens the approval screen. "申请" in the title bar
 * opens the apply form.
 */
public class ApplyApprovalActivity extends BaseActivity {
    private TitleBar mTitleBar;
    private RecyclerView mRecylerview;
    private ApplyleaveAdapter mAdapter;
    private LoadPageHolder mLoadPageHolder;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_apply_approval;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mRecylerview = findViewById(R.id.recylerview);
        FrameLayout container = findViewById(R.id.fl_fragment_container);
        mAdapter = new ApplyleaveAdapter(R.layout.item_apply_leave, new ArrayList<>());
        mRecylerview.setAdapter(mAdapter);
        // The empty placeholder stays until a load returns at least one request.
        mLoadPageHolder = new LoadPageHolder(container);
        mLoadPageHolder.setLoadState(LoadPageHolder.LoadState.EMPTY);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ApplyleaveEntity item = mAdapter.getData().get(position);
            FileUtil.writeClickToFile("ApplyApprovalActivity:请假:" + item.getAskForLeaveId());
            // The list carries no applicant id; one's own requests are told by the applicant name.
            String myName = SpHelper.getLoginEntity().getInfo().getNickname();
            Class<?> target = myName != null && myName.equals(item.getNickname())
                    ? AppleyLeaveDetaiActivity.class : AppleyLeaveActivity.class;
            Intent intent = new Intent(ApplyApprovalActivity.this, target);
            intent.putExtra("askForLeaveId", item.getAskForLeaveId());
            startActivity(intent);
        });

        TextView apply = mTitleBar.getRightTextView();
        apply.setText("申请");
        apply.setOnClickListener(v -> {
            // Read-only accounts are refused before the apply form opens.
            if (CommonHelper.isCannotEdit("all")) {
                FileUtil.writeClickToFile("ApplyApprovalActivity:申请:只读管理员无权限操作");
                ToastUtil.showNoAuthority();
            } else {
                FileUtil.writeClickToFile("ApplyApprovalActivity:申请");
                startActivity(new Intent(ApplyApprovalActivity.this, AddApplyLeaveActivity.class));
            }
        });
    }

    /**
     * Reloads on every resume, so an approval, a revoke or a new request shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", "1");
        map.put("pageSize", "1000");
        Map<String, RequestBody> requestBody = StringUtils.generateRequestBody(map);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().askforleaveList(requestBody),
                new ProgressSubscriber<>(new SubscriberOnNextListener<List<ApplyleaveEntity>>() {
                    @Override
                    public void onNext(List<ApplyleaveEntity> list) {
                        mLoadPageHolder.setLoadState(list.isEmpty() ? LoadPageHolder.LoadState.EMPTY : LoadPageHolder.LoadState.SUCCESS);
                        mAdapter.setNewData(list);
                    }
                }, this));
    }
}
