/*
 * Lets the user submit a name and ID card number for identity checking. initView shows the company
 * name from the stored login, and initData fetches identity info from the server to fill the
 * position, name and ID card fields. The title bar's right text starts submission: it validates
 * the input and asks the server which projects list this person. A non-empty answer opens
 * IdentityProjectActivity with the same ID card and name. onClick is a second path that sends a
 * certification request directly.
 */
package com.dralevo.gondi.module.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.IndentityInfoEntity;
import com.dralevo.gondi.entity.LoginEntity;
import com.dralevo.gondi.entity.SelecIdentityBean;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.TitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.RequestBody;

public class IdentityActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_companyName)
    TextView mTvCompanyName;
    @BindView(R.id.tv_position)
    TextView mTvPosition;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_identityCard)
    EditText mEtIdentityCard;
    /**
     * Accepts 17 digits followed by a digit, X or x, or else 15 digits, as the whole input.
     */
    private final String idCardPattern = "^(\\d{17}[0-9Xx]|\\d{15})$";

    @Override
    protected void initView() {
        // Assumes a stored login whose info is present; a null from either getter would throw
        // here.
        mTvCompanyName.setText(SpHelper.getLoginEntity().getInfo().getCompanyName());
    }

    @Override
    protected void initData() {
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getIdentityInfo(),
                new ProgressSubscriber<>(new SubscriberOnNextListener<IndentityInfoEntity>() {

                    @Override
                    public void onNext(IndentityInfoEntity indentityInfoEntity) {
                        IndentityInfoEntity.IdentityInfoBean infoBean = indentityInfoEntity.getIdentityInfo();
                        // The fields are filled when the response arrives, so any text typed
                        // before then is overwritten.
                        mTvPosition.setText(infoBean.getPosition());
                        mEtName.setText(infoBean.getPersonnelName());
                        mEtIdentityCard.setText(infoBean.getIdentityCard());
                    }
                }, this));
    }

    @Override
    protected void bindEvent() {
        mTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.writeClickToFile("IdentityActivity:提交");
                String idCard = mEtIdentityCard.getText().toString();
                String name = mEtName.getText().toString();
                // Checks run in this order, and the first failure shows a toast and returns: empty
                // ID card, then format, then empty name. For example, "1234" passes the first
                // check but fails the pattern, so the name is never checked.
                if (TextUtils.isEmpty(idCard)) {
                    Toast.makeText(getApplicationContext(), "未填写身份证号", Toast.LENGTH_LONG).show();
                    return;
                } else if (!isMatchered(idCardPattern, idCard)) {
                    Toast.makeText(IdentityActivity.this, "请输入15或18位数的身份证号码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(name)) {
                    Toast.makeText(getApplicationContext(), "未填写名字", Toast.LENGTH_LONG).show();
                    return;
                }

                Map<String, Object> map = new HashMap<>();
                map.put("idCard", idCard);
                map.put("name", name);

                // The plain map is turned into the per-field RequestBody map that the API call
                // takes.
                Map<String, RequestBody> params = StringUtils.generateRequestBody(map);

                RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().selectCertificationProject(params),
                        new ProgressSubscriber<>(new SubscriberOnNextListener<List<SelecIdentityBean>>() {
                            @Override
                            public void onNext(List<SelecIdentityBean> selecIdentityBeans) {
                                // A non-empty list moves on to project selection with isModify
                                // false, and finish removes this screen so that back does not
                                // return to it. An empty list only shows a toast and leaves the
                                // form as it is.
                                if(selecIdentityBeans.size() > 0) {//有项目下该人员
                                    IdentityProjectActivity.start(IdentityActivity.this,idCard,name,false);
                                    finish();
                                } else {
                                    ToastUtil.showToast("未监测到项目中有该人员信息录入");
                                }
                            }
                        }, IdentityActivity.this));

            }
        });

    }

    /**
     * Unlike the title-bar path, this checks only that both fields are non-empty. It skips the
     * format check and the project query, and sends the stored login's project id with the ID card
     * and name straight to certification.
     */
    public void onClick() {
        String strIdentityCard = mEtIdentityCard.getText().toString();
        String strName = mEtName.getText().toString();
        if (TextUtils.isEmpty(strIdentityCard)) {
            Toast.makeText(getApplicationContext(), "未填写身份证号", Toast.LENGTH_LONG).show();
            return;
        } else if (TextUtils.isEmpty(strName)) {
            Toast.makeText(getApplicationContext(), "未填写名字", Toast.LENGTH_LONG).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("ProjectId", SpHelper.getLoginEntity().getProjectId());
        map.put("idCard", mEtIdentityCard.getText().toString());
        map.put("name", mEtName.getText().toString());
        Map<String, RequestBody> params = StringUtils.generateRequestBody(map);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().certification(params),
                new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object object) {
                        Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
                        LoginEntity loginEntity = SpHelper.getLoginEntity();
                        // Writing the changed entity back through SPEngine stores the isIdentity
                        // value of "1" before the screen closes.
                        loginEntity.getInfo().setIsIdentity("1");
                        SPEngine.getSPEngine().setObjectToShare(loginEntity);
                        finish();
                    }

                }, this));
    }

    /**
     * Compiles aimStr on each call and reports whether find locates a match anywhere in dataStr;
     * the anchors inside the pattern are what force a whole-input match. With idCardPattern,
     * "12345678901234567X" (17 digits then X) matches, while a 16-digit string fits neither branch
     * and fails.
     */
    public static boolean isMatchered(String aimStr, CharSequence dataStr) {
        Pattern p = Pattern.compile(aimStr);
        Matcher m = p.matcher(dataStr);
        if (m.find()) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_identity;
    }


}
