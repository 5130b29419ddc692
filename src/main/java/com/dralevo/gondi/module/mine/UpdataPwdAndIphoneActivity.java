/*
 * Lets the signed-in user change either their password or their phone number on one screen, with
 * the mode chosen by an int "type" extra that startToActivity puts on the intent. initView reads
 * that extra once into mType, sets the title and shows only the matching input group. Each submit
 * tap branches on mType, checks the input locally, turns the fields into a RequestBody map and
 * sends it through RequestBusiness wrapped in a ProgressSubscriber. On success it shows a toast
 * and finishes; the phone branch first also writes the new number into the cached LoginEntity.
 */
package com.dralevo.gondi.module.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.LoginEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.view.TitleBar;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.RequestBody;

/**
 * 修改密码或手机号
 */
public class UpdataPwdAndIphoneActivity extends BaseActivity {

    /**
     * ButterKnife injects these views by resource id; UpdataPwdAndIphoneActivity_ViewBinding
     * assigns the fields directly, so they cannot be private.
     */
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.et_before_pwd)
    EditText mEtBeforePwd;
    @BindView(R.id.et_new_pwd)
    EditText mEtNewPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText mEtConfirmPwd;
    @BindView(R.id.ll_updata_pwd)
    LinearLayout mLlUpdataPwd;
    @BindView(R.id.et_elephone)
    EditText mEtElephone;
    @BindView(R.id.ll_elephone)
    LinearLayout mLlElephone;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    /**
     * Set only in initView and read on every submit tap; a value equal to neither pwd nor phone
     * makes the submit button do nothing.
     */
    private int mType;
    /**
     * pwd and phone are the only values the "type" extra is compared against; callers pass one of
     * them to startToActivity.
     */
    public static int pwd = 1;
    public static int phone = 2;

    @Override
    protected void initView() {
        // If the intent carries no "type" extra, the screen opens in password mode.
        mType = getIntent().getIntExtra("type", UpdataPwdAndIphoneActivity.pwd);
        // An unknown type skips both branches, so the title and the visibility of both groups stay
        // as the layout defines them.
        if (mType == UpdataPwdAndIphoneActivity.pwd) {
            mTitleBar.setTitleText("修改密码");
            mLlUpdataPwd.setVisibility(View.VISIBLE);
            mLlElephone.setVisibility(View.GONE);
        } else if (mType == UpdataPwdAndIphoneActivity.phone) {
            mTitleBar.setTitleText("修改手机号");
            mLlUpdataPwd.setVisibility(View.GONE);
            mLlElephone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_updata_pwd_and_iphone;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == UpdataPwdAndIphoneActivity.pwd) {
                    // The tap is logged through FileUtil before any check, so rejected submits are
                    // recorded too.
                    FileUtil.writeClickToFile("设置新密码");
                    String newPwd = mEtNewPwd.getText().toString();
                    String ConfirmPwd = mEtConfirmPwd.getText().toString();
                    // Checks run in order: new password empty, confirm empty, then mismatch; the
                    // first one that fails shows a toast and returns before any request is built.
                    if (TextUtils.isEmpty(newPwd)) {
                        Toast.makeText(getApplicationContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (TextUtils.isEmpty(ConfirmPwd)) {
                        Toast.makeText(getApplicationContext(), "确认密码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!newPwd.equals(ConfirmPwd)) {
                        Toast.makeText(getApplicationContext(), "前后输入的密码不匹配", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Only the new and confirm fields are checked above; the old password is read
                    // here as typed and sent under "oriPassword", with the new one under
                    // "password".
                    Map<String, Object> params = new HashMap<>();
                    String oriPwd = mEtBeforePwd.getText().toString();
                    params.put("oriPassword", oriPwd);
                    params.put("password", mEtNewPwd.getText().toString());
                    // updatePassword and updateTelephone both take a map of RequestBody parts, so
                    // the plain map is converted by StringUtils.generateRequestBody.
                    Map<String, RequestBody> bodyMap = StringUtils.generateRequestBody(params);
                    // ProgressSubscriber gets the activity as its context; onNext runs only when
                    // the call succeeds, so the screen closes only after the server has accepted
                    // the change.
                    RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().updatePassword(bodyMap),
                            new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {

                                @Override
                                public void onNext(Object obj) {
                                    Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }, UpdataPwdAndIphoneActivity.this));

                } else if (mType == UpdataPwdAndIphoneActivity.phone) {
                    FileUtil.writeClickToFile("设置新手机号");
                    String phoneNumber = mEtElephone.getText().toString();
                    if (TextUtils.isEmpty(phoneNumber)) {
                        Toast.makeText(getApplicationContext(), "新手机号不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The number must be "1" followed by exactly ten digits, for example
                    // "13812345678" passes, while "23812345678" or the ten-digit "1381234567"
                    // fail.
                    if (!isMatchered(phonePattern, phoneNumber)) {
                        Toast.makeText(UpdataPwdAndIphoneActivity.this, "手机号码格式不对", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Map<String, Object> params = new HashMap<>();
                    params.put("telephone", phoneNumber);
                    Map<String, RequestBody> bodyMap = StringUtils.generateRequestBody(params);
                    RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().updateTelephone(bodyMap),
                            new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                                @Override
                                public void onNext(Object obj) {
                                    LogUtils.d("mEtElephone:" + mEtElephone.getText().toString());
                                    // The EditText is read again when the response arrives rather
                                    // than using phoneNumber, and the updated LoginEntity is saved
                                    // back with SPEngine so later reads through SpHelper see the
                                    // new number.
                                    LoginEntity loginEntity = SpHelper.getLoginEntity();
                                    loginEntity.getInfo().setTelephone(mEtElephone.getText().toString());
                                    SPEngine.getSPEngine().setObjectToShare(loginEntity);
                                    Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }, UpdataPwdAndIphoneActivity.this));
                }
            }
        });
    }

    /**
     * type should be pwd or phone; any other value opens a screen whose submit button does
     * nothing.
     */
    public static void startToActivity(Context mContext, int type) {
        Intent intent = new Intent(mContext, UpdataPwdAndIphoneActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    /**
     * Anchored with ^ and $, so isMatchered accepts only a whole string of 11 digits starting with
     * 1.
     */
    private final String phonePattern = "^1[0-9]{10}$";

    /**
     * Compiles the pattern on every call and returns whether find() locates a match anywhere in
     * inputStr; a pattern without ^ and $ would accept any input that merely contains a match.
     */
    public static boolean isMatchered(String patterns, CharSequence inputStr) {
        Pattern pattern = Pattern.compile(patterns);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.find()) {
            return true;
        } else {
            return false;
        }

    }
}
