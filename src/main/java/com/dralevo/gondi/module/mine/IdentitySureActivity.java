/*
 * Shows the certification projects the server returns for a given ID card number and name as a
 * column of checked, non-clickable boxes, and lets the user confirm through the title bar's
 * right-hand text. The static start method packs the ID card, name and modify flag into the
 * Intent. initData reads them back and at once requests the project list, and that request's
 * callback fills mLLayout. Confirming the dialog opens IdentityActivity and closes this screen;
 * cancelling leaves it open.
 */
package com.dralevo.gondi.module.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.entity.SelecIdentityBean;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.utils.DialogUtils;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class IdentitySureActivity extends BaseActivity {

    /**
     * Holds every item of the server response, including those with flag "0" that are not shown;
     * items are appended on each successful response.
     */
    List<SelecIdentityBean> selecIdentityBeans = new ArrayList<>();
    @BindView(R.id.lLayout)
    LinearLayout mLLayout;
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    private String mIdCard;
    private String mName;
    private boolean mIsModify;
    /**
     * One box per displayed project, added in the same order as the boxes go into mLLayout.
     */
    private List<CheckBox> checkBoxs = new ArrayList<>();//项目选择框
    /**
     * Message for the confirmation dialog, assigned in initData.
     */
    private String dialogString;

    //idCard :身份证号码
    //name:姓名
    public static void start(Context context, String idCard, String name, Boolean IsModify) {
        Intent intent = new Intent(context, IdentitySureActivity.class);
        intent.putExtra("idCard", idCard);
        intent.putExtra("name", name);
        intent.putExtra("isModify", IsModify);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mIdCard = intent.getStringExtra("idCard");
        mName = intent.getStringExtra("name");
        // A missing extra falls back to false.
        mIsModify = intent.getBooleanExtra("isModify",false);
        dialogString = "是否确认修改";

        // The request runs only after the extras are read, because idCard and name go into its
        // body.
        selectCertificationProject1();
    }
    private void selectCertificationProject1() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("idCard", mIdCard);
        paramMap.put("name", mName);
        // Turns the plain map into the part map that the selectCertificationProject call takes.
        Map<String, RequestBody> requestBody = StringUtils.generateRequestBody(paramMap);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().selectCertificationProject(requestBody), new ProgressSubscriber<>(new SubscriberOnNextListener<List<SelecIdentityBean>>() {
            @Override
            public void onNext(List<SelecIdentityBean> apiResult) {
                selecIdentityBeans.addAll(apiResult);
                // Keeps only items whose flag is not "0"; for flags "1", "0", "2" the first and
                // third are kept and shown at positions 0 and 1.
                List<SelecIdentityBean> selecIdentityBeansTemp = new ArrayList<>();
                for (int i = 0; i < apiResult.size(); i++) {
                    SelecIdentityBean selecIdentityBean = apiResult.get(i);
                    if (!"0".equals(selecIdentityBean.getFlag())) {
                        selecIdentityBeansTemp.add(selecIdentityBean);
                    }
                }
                for (int i = 0; i < selecIdentityBeansTemp.size(); i++) {
                    SelecIdentityBean selecIdentityBean = selecIdentityBeansTemp.get(i);
                    if (!"0".equals(selecIdentityBean.getFlag())) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Inflated with no parent, so the layout params are built by hand below;
                        // the box is pre-checked and not clickable, so it is display-only.
                        CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.checkbox, null);
                        checkBox.setClickable(false);
                        checkBox.setChecked(true);
                        checkBox.setText(selecIdentityBean.getProjectName());
                        checkBoxs.add(checkBox);
                        // The top margin is in pixels, which spaces the boxes 48 px apart, centred
                        // across the layout.
                        layoutParams.setMargins(0, 48, 0, 0);
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        checkBox.setLayoutParams(layoutParams);
                        // Inserting at index i places the projects, in response order, ahead of
                        // any children the layout already holds.
                        mLLayout.addView(checkBox, i);
                    }

                }
            }
        }, this));

    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_identity_sure;
    }

    @Override
    protected void bindEvent() {
        // The title bar's right-hand text acts as the submit button.
        mTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.writeClickToFile("IdentitySureActivity:提交");

                // The lambda receives the pressed button; only BUTTON_POSITIVE acts, and cancel
                // does nothing.
                DialogUtils.showChooseDialog(IdentitySureActivity.this,"",dialogString,"取消", "确定", which -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        FileUtil.writeClickToFile("IdentityProjectActivity:Dialog:确认");
                        startActivity(new Intent(IdentitySureActivity.this, IdentityActivity.class));
                        // Finishing means back from IdentityActivity skips this confirmation
                        // screen.
                        finish();
                    }
                });
            }
        });

    }
}
