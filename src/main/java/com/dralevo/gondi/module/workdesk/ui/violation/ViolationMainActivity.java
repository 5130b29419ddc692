/*
 * Shows one engineering project's violation records in a list and lets the user select and delete
 * them in bulk, or open a screen to add a new one. Records are reloaded from the server on every
 * resume into the shared datas list, which the adapter displays in place. The title-bar button
 * toggles an edit mode held in isDel; only in that mode do item taps change selection, and the
 * select-all box and delete button act on the per-item select flags. A confirmed delete sends the
 * selected ids in one request, then leaves edit mode and reloads.
 */
package com.dralevo.gondi.module.workdesk.ui.violation;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.base.LoadPageHolder;
import com.dralevo.gondi.entity.ViolationEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.workdesk.adapter.ViolationAdapter;
import com.dralevo.gondi.utils.BitmapFileSetting;
import com.dralevo.gondi.utils.DialogUtils;
import com.dralevo.gondi.utils.ImageUtils;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class ViolationMainActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.fl_fragment_container)
    FrameLayout mFlFragmentContainer;
    @BindView(R.id.tv_add_apply)
    ImageView mTvAddApply;
    @BindView(R.id.cb_all_select)
    CheckBox mCbAllSelect;
    @BindView(R.id.bt_del)
    Button mBtDel;
    @BindView(R.id.bottom_bar)
    CardView mBottomBar;
    ViolationAdapter mAdapter;
    private int num=0;

    /**
     * The adapter is built with this same list object, so it must only be changed in place
     * (clear/addAll), never reassigned, or the adapter would keep showing the old list.
     */
    List<ViolationEntity.ListBean> datas = new ArrayList<>();
    /**
     * Edit (delete) mode flag. The adapter receives the Boolean value at construction, so changing
     * this field alone does not reach it; every toggle is followed by mAdapter.setIsDel.
     */
    private Boolean isDel = false;

    private String engineeringId;
    private LoadPageHolder mLoadPageHolder;
    private String imgUrl;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_violation_main;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Project id from the starting intent; it scopes the list request and is passed on to
        // AddViolationActivity.
        engineeringId = getIntent().getStringExtra("engineeringId");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecylerview.setLayoutManager(manager);
        ((SimpleItemAnimator) mRecylerview.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecylerview.getItemAnimator().setChangeDuration(0);
        //设置适配器
        initAdapter();

    }

    private void initAdapter() {
        mAdapter = new ViolationAdapter(R.layout.item_violation, datas, isDel);
        mAdapter.setHasStableIds(true);
        mRecylerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                FileUtil.writeClickToFile("ViolationMainActivity:列表item:"+i);
                if (!isDel) {
                    return;
                }
                ViolationEntity.ListBean listBean = datas.get(i);
                datas.get(i).setSelect(!listBean.getSelect());
                int j = 0;
                for (ViolationEntity.ListBean bean : datas) {
                    if (bean.getSelect()) {
                        j++;
                    }
                }
                LogUtils.d("进来了");
                mBtDel.setText("删除(" + j + ")");
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so a record added in AddViolationActivity shows up on return.
        refreshData();
    }

    /**
     * Requests page 1 with up to 200 records for the current project; rows beyond the first 200
     * are not fetched.
     */
    final void refreshData() {
        Map<String, Object> map = new HashMap<>();
        map.put("engineeringId", engineeringId);
        map.put("pageCount", 200 + "");
        map.put("pageNum", 1 + "");
        Map<String, RequestBody> stringRequestBodyMap = StringUtils.generateRequestBody(map);
        RequestBusiness.getInstance().toSubscribe(
                RequestBusiness.getInstance().getAPI().getViolationRecord(stringRequestBodyMap),
                new ProgressSubscriber<>(new SubscriberOnNextListener<ViolationEntity>() {
                    @Override
                    public void onNext(ViolationEntity response) {
                        List<ViolationEntity.ListBean> list = response.getList();
                        // Replacing the contents drops all select flags, so the delete label and
                        // select-all box are reset to match; isDel itself is left unchanged.
                        datas.clear();
                        datas.addAll(list);
                        mBtDel.setText("删除(" + 0 + ")");
                        mCbAllSelect.setChecked(false);
                        mAdapter.notifyDataSetChanged();
                    }
                }, this));
    }

    @Override
    protected void bindEvent() {
        // The mode is decided by the button's current text: "编辑" enters edit mode and shows the
        // bottom bar, any other text leaves it.
        mTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTitleBar.getRightTextView().getText().toString().equals("编辑")) {
                    FileUtil.writeClickToFile("ViolationMainActivity:编辑");
                    mTitleBar.getRightTextView().setText("取消");
                    mBottomBar.setVisibility(View.VISIBLE);
                    isDel = true;
                } else {
                    FileUtil.writeClickToFile("ViolationMainActivity:取消");
                    mTitleBar.getRightTextView().setText("编辑");
                    mBottomBar.setVisibility(View.GONE);
                    isDel = false;
                }
                mAdapter.setIsDel(isDel);
                mAdapter.notifyDataSetChanged();
            }
        });

        mCbAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckBox toggles its checked state before this listener runs, so isChecked is
                // already the new state and every row is set to match it.
                for (ViolationEntity.ListBean bean : datas) {
                    if (mCbAllSelect.isChecked()) {
                        bean.setSelect(true);
                    }else {
                        bean.setSelect(false);
                    }
                }
                if (mCbAllSelect.isChecked()) {
                    FileUtil.writeClickToFile("ViolationMainActivity:全选:true");
                    // All rows are selected here, so the count is simply the list size, e.g. 5
                    // rows give "删除(5)".
                    mBtDel.setText("删除(" + datas.size() + ")");
                }else {
                    FileUtil.writeClickToFile("ViolationMainActivity:全选:false");
                    mBtDel.setText("删除(" + 0 + ")");
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        mBtDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.writeClickToFile("ViolationMainActivity:删除");
                DialogUtils.showChooseDialog(ViolationMainActivity.this, "", "是否删除", "取消", "确定", which -> {
                    // -1 is the value of DialogInterface.BUTTON_POSITIVE; this branch is the one
                    // logged as 确定.
                    if (which == -1) {
                        FileUtil.writeClickToFile("ViolationMainActivity:dialog:确定");
                        String violationId = "";
                        // Joins the ids of selected rows with commas, e.g. selected ids a, b, c
                        // give "a,b,c". With nothing selected, violationIds is sent as an empty
                        // string.
                        for (ViolationEntity.ListBean bean : datas) {
                            if(bean.getSelect()){
                                LogUtils.d("选中");
                                if (TextUtils.isEmpty(violationId)) {
                                    violationId = bean.getViolationId();
                                }else{
                                    violationId = violationId + "," + bean.getViolationId();
                                }
                            }
                        }
                        LogUtils.d("violationIds:"+violationId);

                        Map<String, Object> map = new HashMap<>();
                        map.put("violationIds", violationId);
                        Map<String, RequestBody> stringRequestBodyMap = StringUtils.generateRequestBody(map);
                        RequestBusiness.getInstance().toSubscribe(
                                RequestBusiness.getInstance().getAPI().delAppUploadViolationRecord(stringRequestBodyMap),
                                new ProgressSubscriber<>(new SubscriberOnNextListener() {
                                    @Override
                                    public void onNext(Object response) {
                                        // After the server accepts the delete, edit mode is closed
                                        // in the title bar, bottom bar, field and adapter, and
                                        // refreshData reloads the list, which also notifies the
                                        // adapter.
                                        ToastUtil.showToast("删除成功");
                                        mTitleBar.getRightTextView().setText("编辑");
                                        mBottomBar.setVisibility(View.GONE);
                                        isDel = false;

                                        mAdapter.setIsDel(isDel);
                                        refreshData();
                                    }
                                }, ViolationMainActivity.this));
                    }
                });
            }
        });

        mTvAddApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When CommonHelper.isNotImitL("all") returns true the add screen is not opened
                // and a 没有权限 toast is shown instead.
                if (CommonHelper.isNotImitL("all")) {
                    FileUtil.writeClickToFile("ViolationMainActivity:添加:没有权限");
                    ToastUtil.showToast("没有权限");
                    return;
                }
                FileUtil.writeClickToFile("ViolationMainActivity:添加");
                AddViolationActivity.start(ViolationMainActivity.this, engineeringId);
            }
        });
    }
    @Nullable
    private Bitmap getFilePathBitmap(String filePath) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFileSetting.decodeFile(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bitmap bitmap2 = ImageUtils.fromText(CommonHelper.getCurrentData());
        Bitmap bitmap1 = ImageUtils.createBitmapThumbnail(bitmap, true);
        return ImageUtils.WaterMask(this, bitmap1, bitmap2);
    }
}
