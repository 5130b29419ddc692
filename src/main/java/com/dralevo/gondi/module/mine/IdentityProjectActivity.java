/*
 * Lets the user choose which projects an identity certification applies to. start passes the ID
 * card, name and an isModify flag as extras. initData reads them, picks the confirm text and
 * queries the server for the person's projects, adding one checkbox per project next to a
 * select-all box. The bean list and the checkbox list are kept index-aligned, and
 * certificationHttp relies on that when it joins the ids of checked projects. On success the
 * stored login is marked identified and the screen closes.
 */
package com.dralevo.gondi.module.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.LoginEntity;
import com.dralevo.gondi.entity.SelecIdentityBean;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.utils.DialogUtils;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class IdentityProjectActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.cb_all_select)
    CheckBox cb_all_select;
    @BindView(R.id.lLayout)
    LinearLayout mLLayout;
    /**
     * Confirmation text shown on submit, set in initData from mIsModify.
     */
    private String dialogString;

    private boolean mIsModify;
    private String mIdCard;
    private String mName;

    /**
     * In the main flow this list runs parallel to checkBoxs: index i here is the project behind
     * checkbox i.
     */
    List<SelecIdentityBean> selecIdentityBeans = new ArrayList<>();
    private List<CheckBox> checkBoxs = new ArrayList<>();


    /**
     * The extra keys written here must match the ones initData reads back.
     */
    public static void start(Context context, String idCard, String name, Boolean isModify) {
        Intent intent = new Intent(context, IdentityProjectActivity.class);
        intent.putExtra("idCard", idCard);
        intent.putExtra("name", name);
        intent.putExtra("isModify", isModify);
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
        // A missing isModify extra counts as false, so the non-modify confirm text and success
        // toast are used.
        mIsModify = intent.getBooleanExtra("isModify", false);
        if(mIsModify) {
            dialogString = "是否确认修改";
        } else {
            dialogString = "是否确认认证";
        }
        selectCertificationProject();
    }

    private void selectCertificationProject() {
        Map<String, Object> map = new HashMap<>();
        map.put("idCard", mIdCard);
        map.put("name", mName);

        Map<String, RequestBody> params = StringUtils.generateRequestBody(map);

        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().selectCertificationProject(params),
                new ProgressSubscriber<>(new SubscriberOnNextListener<List<SelecIdentityBean>>() {
                    @Override
                    public void onNext(List<SelecIdentityBean> selecIdentityBeanList) {
                        // Appending keeps this list index-aligned with checkBoxs, because each
                        // pass of the loop adds exactly one box for the bean at the same index.
                        selecIdentityBeans.addAll(selecIdentityBeanList);
                        for (int i = 0; i < selecIdentityBeanList.size(); i++) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Inflated with no parent, so the layout params set below are the ones
                            // the LinearLayout applies.
                            CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.checkbox, null);
                            // Keeps select-all checked exactly when every project box is checked.
                            // A callback fired by the initial setChecked below counts only boxes
                            // already in checkBoxs, since this box is added afterwards; an
                            // unticked box clears select-all itself.
                            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // Recounts every box on each change instead of keeping a
                                    // running count, so the result always reflects the boxes' real
                                    // state.
                                    int num = 0;
                                    for (int i = 0; i < checkBoxs.size(); i++) {
                                        if (checkBoxs.get(i).isChecked()) {
                                            num++;
                                        }
                                    }
                                    if (num == checkBoxs.size()) {
                                        cb_all_select.setChecked(true);
                                    } else {
                                        cb_all_select.setChecked(false);
                                    }

                                }
                            });
                            SelecIdentityBean selecIdentityBean = selecIdentityBeanList.get(i);
                            // A flag of "0" starts unchecked and clears select-all; any other
                            // flag, null included, starts checked. For flags "1","0","1", the
                            // boxes start checked, unchecked and checked, and select-all ends
                            // unchecked.
                            if ("0".equals(selecIdentityBean.getFlag())) {
                                checkBox.setChecked(false);
                                cb_all_select.setChecked(false);
                            } else {
                                checkBox.setChecked(true);
                            }
                            checkBox.setText(selecIdentityBean.getProjectName());
                            checkBoxs.add(checkBox);
                            // Margins are in pixels. These params are applied to the checkbox,
                            // which is added with them.
                            layoutParams.setMargins(60, 0, 0, 0);
                            checkBox.setLayoutParams(layoutParams);
                            // Inserting at index i places the boxes in the order the server
                            // returned them.
                            mLLayout.addView(checkBox, i);

                        }

                    }
                }, this));
    }

    /**
     * Variant that hides select-all and lists only projects whose flag is not "0". It shows them
     * as checked boxes that cannot be clicked.
     */
    private void selectCertificationProject1() {
        cb_all_select.setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        map.put("idCard", mIdCard);
        map.put("name", mName);

        Map<String, RequestBody> params = StringUtils.generateRequestBody(map);

        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().selectCertificationProject(params),
                new ProgressSubscriber<>(new SubscriberOnNextListener<List<SelecIdentityBean>>() {
                    @Override
                    public void onNext(List<SelecIdentityBean> nameSelecIdentityBean) {
                        selecIdentityBeans.addAll(nameSelecIdentityBean);
                        for (int i = 0; i < nameSelecIdentityBean.size(); i++) {
                            SelecIdentityBean selecIdentityBean = nameSelecIdentityBean.get(i);
                            if (!"0".equals(selecIdentityBean.getFlag())) {
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.checkbox, null);
                                checkBox.setClickable(false);
                                checkBox.setChecked(true);
                                checkBox.setText(selecIdentityBean.getProjectName());
                                checkBoxs.add(checkBox);
                                //添加ContentView到LinearLayout中
                                layoutParams.setMargins(60, 0, 0, 0);
                                mLLayout.setLayoutParams(layoutParams);
                                mLLayout.addView(checkBox, i);
                            }


                        }

                    }
                }, this));
    }

    @Override
    protected void bindEvent() {
        // This is a click listener, not a change listener, so it runs only on user taps; the
        // setChecked calls made by the item listeners never re-enter it.
        cb_all_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.writeClickToFile("IdentityProjectActivity:全选");
                // read the state first: each setChecked below re-syncs cb_all_select
                boolean allChecked = cb_all_select.isChecked();
                for (int i = 0; i < checkBoxs.size(); i++) {
                    CheckBox checkBox = checkBoxs.get(i);
                    checkBox.setChecked(allChecked);
                }
            }
        });
        mTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.writeClickToFile("IdentityProjectActivity:提交");
                DialogUtils.showChooseDialog(IdentityProjectActivity.this, "", dialogString, "取消", "确定", which -> {
                    // Only a which value of -1, the value of DialogInterface.BUTTON_POSITIVE,
                    // sends the request; any other value does nothing.
                    if (which == -1) {
                        certificationHttp();
                        FileUtil.writeClickToFile("IdentityProjectActivity:Dialog:确认");
                    }
                });
            }
        });

    }

    /**
     * Joins the project ids of checked boxes with commas, relying on checkBoxs and
     * selecIdentityBeans sharing indexes. For ids "11","12","13" with the first and third boxes
     * checked, the result is "11,13"; with none checked, an empty string is sent.
     */
    private void certificationHttp() {
        String projectId = "";
            for (int i = 0; i < selecIdentityBeans.size(); i++) {
                if(checkBoxs.get(i).isChecked()){//CheckBox被选中才获取ProjectId
                    // The first id goes in without a leading comma, and each later one is prefixed
                    // with one.
                    if(TextUtils.isEmpty(projectId)){
                         projectId = selecIdentityBeans.get(i).getProjectId();
                    }else{
                        projectId += "," + selecIdentityBeans.get(i).getProjectId();
                    }
                }
            }

        LogUtils.d("projectIds:"+projectId);


        Map<String, Object> map = new HashMap<>();
        map.put("idCard", mIdCard);
        map.put("name", mName);
        map.put("projectIds", projectId);

        Map<String, RequestBody> params = StringUtils.generateRequestBody(map);

        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().certification(params),
                new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object object) {
                        // mIsModify only picks the toast text; the request is the same either way.
                        if (mIsModify) {
                            Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "认证成功", Toast.LENGTH_SHORT).show();
                        }
                        LoginEntity loginEntity = SpHelper.getLoginEntity();
                        loginEntity.getInfo().setIsIdentity("1");
                        // The changed login, with isIdentity set to "1", is written back through
                        // SPEngine before the screen closes.
                        SPEngine.getSPEngine().setObjectToShare(loginEntity);
                        finish();
                    }

                }, this));
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_selec_identity_project;
    }
}
