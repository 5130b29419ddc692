/*
 * Runs the sign-in screen. On start it closes a duplicate launcher instance and asks for runtime
 * permissions. A saved session goes straight to MainActivity after a log upload; with no saved
 * session, a version check decides whether registration is offered. The text watchers enable the
 * login button and tint the dividers, and onViewClicked checks the input before octLogin posts the
 * credentials. A successful octLogin stores the returned data through SPEngine and signs in for
 * push. It then fetches a login code for a single area, or opens AreaActivity so the user can pick
 * one.
 */
package com.dralevo.gondi.module.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.just.agentwebX5.AgentWebX5Config;
import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MyApplication;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.configs.BaseProjectConfig;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.LoginEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.file.UploadCallback;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.register.AreaData;
import com.dralevo.gondi.http.register.LoginBusiness;
import com.dralevo.gondi.http.register.OctLoginBean;
import com.dralevo.gondi.http.register.OctLoginData;
import com.dralevo.gondi.http.register.RegisterBusiness;
import com.dralevo.gondi.http.register.RetrofitManager;
import com.dralevo.gondi.http.register.VersionBean;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.push.PushTargetManager;
import com.dralevo.gondi.utils.KeyBoardUtil;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.NetworkUtils;
import com.dralevo.gondi.utils.ProgressUtil;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.iv_logo)
    TextView mIvLogo;
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.iv_showPwd)
    ImageView mIvShowPwd;
    @BindView(R.id.tv_forgetPwd)
    TextView mTvForgetPwd;
    @BindView(R.id.mConstraintLayout)
    ConstraintLayout mMConstraintLayout;
    @BindView(R.id.blackBtn)
    TextView mBlackBtn;
    /**
     * Password-visibility toggle state. It starts false and is flipped on each iv_showPwd click in
     * onViewClicked.
     */
    private boolean isVisible;
    @BindView(R.id.view_divider1)
    View view_divider1;
    @BindView(R.id.view_divider2)
    View view_divider2;
    @BindView(R.id.tv_quickLogin)
    TextView mTvQuickLogin;
    @BindView(R.id.registerView)
    TextView registerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {

    }

    /**
     * Asks the server whether registration should be offered. A flag of 0 hides registerView and
     * any other value shows it. A null body, an unsuccessful response or a network failure leaves
     * the view untouched; the failure is only logged.
     */
    private void versionCheck(){
        Map<String,Object> map = new HashMap<>();
        map.put("clientType",1);
        map.put("version","1.5.1");
        RegisterBusiness.versionCheck(map, new Callback<VersionBean>(){
            @Override
            public void onResponse(Call<VersionBean> call, Response<VersionBean> response) {
                VersionBean body = response.body();
                if (null == body) return;
                if(body.isSuccess()){
                    LogUtils.i("flag-->"+body.getData().getFlag());
                    // Looks the view up again when the bound field is null, as it is after the
                    // bindings are cleared while the request is still in flight.
                    if(registerView==null){
                        registerView = findViewById(R.id.registerView);
                    }
                    if(body.getData().getFlag()==0){
                        registerView.setVisibility(View.GONE);
                    }else{
                        registerView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<VersionBean> call, Throwable t) {
                LogUtils.i(t.toString());
            }
        });
    }

    @Override
    protected void initView() {
        // A launcher start of an instance that is not the root of its task means the task is
        // already running. This instance closes so a second login screen is not stacked on top of
        // it.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        checkPermissions();

        // The button starts disabled; only the text watchers set up in bindEvent enable it.
        mBlackBtn.setEnabled(false);
        // A stored LoginEntity means an earlier session exists. The global URL is restored from
        // the saved area, the log is uploaded, and only when the upload finishes does the activity
        // open MainActivity and close. Without saved AreaData the method returns early, which also
        // skips the quick-login check below.
        final LoginEntity loginEntity = SPEngine.getSPEngine().getObjectFromShare();
        if (loginEntity != null){
            LogUtils.i("设置全局url");
            AreaData areaData = SPEngine.getSPEngine().getAreaData();
            if (areaData == null) return;
            MyApplication.setGlobalUrl(areaData);
            //判断是否是特殊区域
            MyApplication.validateSpecialArea(loginEntity.getProjectId());
            LogUtils.d( "开始上传");

            FileUtil.uploadLog(false, initUploadInfo(loginEntity), new UploadCallback() {
                @Override
                public void onFinish() {
                    LogUtils.d("上传完成");
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                }
            });
        }else{
            // Runs only when no session is stored, so the server decides registerView visibility
            // only on a fresh login screen.
            versionCheck();
        }

        //是否有默认账号的登录信息
        LoginEntity copyLoginEntity = (LoginEntity) SPEngine.getSPEngine().getObjectFromShare("copy");
        if (copyLoginEntity != null) {
            mTvQuickLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 准备上传所需要的信息  这里是android的
     */
    private Map<String, Object> initUploadInfo(LoginEntity loginEntity) {
        // Builds the device description sent with FileUtil.uploadLog: package name, platform, app
        // name, device model and OS release. The phone number and username are added only when an
        // entity is given.
        Map<String, Object> map = new HashMap<>();
        map.put("summary", getPackageName());
        map.put("platform", "Android");
        map.put("projectName", getString(R.string.app_name));
        map.put("model", android.os.Build.MODEL);
        map.put("osVersion", android.os.Build.VERSION.RELEASE);
        if (loginEntity != null) {
            map.put("phone", loginEntity.getInfo().getTelephone());
            map.put("userId", loginEntity.getInfo().getUsername());
        }
        //获取应用运营商的相关信息
        TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String operator = null;
        // getSubscriberId throws SecurityException when READ_PHONE_STATE is not granted. Catching
        // it keeps the upload going, and the value then falls back to the placeholder below.
        try {
            operator = telManager.getSubscriberId();
        } catch (SecurityException e) {
            LogUtils.i(e.toString());
        }
        // A null id, from a missing permission or an unavailable subscriber, is replaced by a
        // fixed placeholder string, so the imsi entry is never null.
        if (operator == null) {
            operator = "无服务商";
        }
        map.put("imsi", operator);
        map.put("networkType", NetworkUtils.getNetworkType(this)); //网络类型
        return map;
    }

    @Override
    protected void bindEvent() {

        // Each click is recorded through FileUtil.writeClickToFile before navigating, as the other
        // buttons do.
        mTvQuickLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileUtil.writeClickToFile("快捷登录");
                startActivity(new Intent(LoginActivity.this, QuickLoginActivity.class));
            }
        });
        // The button state follows whichever field changed last. Clearing the account disables it
        // even when the password is filled, and typing in either field enables it even when the
        // other is empty. This is why onViewClicked still checks both fields. The divider is blue
        // while its field has text and grey when it is empty.
        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence.toString())) {
                    mBlackBtn.setEnabled(false);
                    view_divider1.setBackgroundColor(getResources().getColor(R.color._E8E8E8));
                } else {
                    mBlackBtn.setEnabled(true);
                    view_divider1.setBackgroundColor(getResources().getColor(R.color._3C7AFF));
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Mirrors the account watcher for the password field and view_divider2. Both watchers
        // write the same button state, so the last edit wins.
        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence.toString())) {
                    mBlackBtn.setEnabled(false);
                    view_divider2.setBackgroundColor(getResources().getColor(R.color._E8E8E8));
                } else {
                    mBlackBtn.setEnabled(true);
                    view_divider2.setBackgroundColor(getResources().getColor(R.color._3C7AFF));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        registerView.setOnClickListener(view -> {
            startActivity(new Intent(this, RegisterActivity.class));
        });

    }

    /**
     * et_pwd is routed here but has no case in the switch, so a tap on the password field reaches
     * default and does nothing.
     */
    @OnClick({R.id.et_pwd, R.id.tv_forgetPwd, R.id.blackBtn, R.id.iv_showPwd})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.blackBtn:
                FileUtil.writeClickToFile("LoginActivity:登录");
                KeyBoardUtil.hideSoftKeypad(mEtAccount);
                // Both values are trimmed, so input of only spaces counts as empty and leading or
                // trailing spaces never reach octLogin.
                final String username = mEtAccount.getText().toString().trim();
                final String pwd = mEtPwd.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    ToastUtil.showToast("请输入账号");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showToast("请输入密码");
                    return;
                }

                octLogin(username, pwd);
                break;
            case R.id.tv_forgetPwd:
                FileUtil.writeClickToFile("LoginActivity:忘记密码");
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.iv_showPwd:
                FileUtil.writeClickToFile("显示密码");
                // The first tap sets isVisible to true, which switches to the closed-eye icon and
                // the bare password variation input type. The next tap restores the text-class
                // password type and the open-eye icon.
                isVisible = !isVisible;
                if (isVisible) {
                    mIvShowPwd.setImageDrawable(getResources().getDrawable(R.drawable.icon_biyan));
                    mEtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mIvShowPwd.setImageDrawable(getResources().getDrawable(R.drawable.icon_zhengyan));
                    mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Puts the cursor after the last character once the input type has changed.
                mEtPwd.setSelection(mEtPwd.getText().toString().length());
                break;

            default:
                break;
        }
    }

    /**
     * 登录
     */
    private void octLogin(String username, String pwd) {
        // The progress dialog shown here is dismissed first in both onResponse and onFailure, so
        // every outcome closes it.
        ProgressUtil.showProgressDialog(this);
        Map<String, Object> map = new HashMap<>();
        map.put("username", username);
        map.put("password", pwd);
        // Turns each field into a RequestBody part for the octLogin service call.
        Map<String, RequestBody> requestBody = StringUtils.generateRequestBody(map);

        RetrofitManager.getLoginInstance()
                .loginService()
                .octLogin(requestBody)
                .enqueue(new Callback<OctLoginBean>() {
                    @Override
                    public void onResponse(Call<OctLoginBean> call, Response<OctLoginBean> response) {
                        ProgressUtil.dismissProgressDialog();
                        OctLoginBean body = response.body();
                        // Success is judged only by a non-null body with non-null data. The
                        // entered username and password are attached to the data before SPEngine
                        // stores it, and push login starts before the area step.
                        if (body != null && body.getData() != null){
                            final OctLoginData data = body.getData();
                            data.setUsername(username);
                            data.setPwd(pwd);
                            SPEngine.getSPEngine().setOctLoginData(data);
                            PushTargetManager.getInstance().loginIn(LoginActivity.this);
                            // With exactly one area, the login code is fetched for it directly.
                            // Any other count, zero included, opens AreaActivity with the whole
                            // data so the user can choose.
                            if (data.getAreaList().size() == 1){
                                LoginBusiness.getLoginCode(LoginActivity.this,data.getOauthKey(),data.getAreaList().get(0));
                            }else{
                                AreaActivity.startIntent(LoginActivity.this,data);
                            }
                        }else{
                            // With no data, the server message is shown when present. A null body
                            // or an empty message falls back to a generic failure toast.
                            if (body == null){
                                ToastUtil.showToast("登录失败");
                            }else{
                                if (TextUtils.isEmpty(body.getMsg())){
                                    ToastUtil.showToast("登录失败");
                                    return;
                                }
                                ToastUtil.showToast(body.getMsg());
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<OctLoginBean> call, Throwable t) {
                        // Retrofit reports network and conversion errors here; they only close the
                        // dialog and show a generic data-error toast.
                        ProgressUtil.dismissProgressDialog();
                        ToastUtil.showToast("数据异常");
                    }
                });
    }

    private void requestLogin(final String username, final String pwd) {
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", pwd);
        Map<String, RequestBody> requestBody = generateRequestBody(map);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().Login(requestBody),
                new ProgressSubscriber<LoginEntity>(new SubscriberOnNextListener<LoginEntity>() {
                    @Override
                    public void onNext(LoginEntity entity) {
                        entity.getInfo().setPwd(pwd);
                        SPEngine.getSPEngine().setObjectToShare(entity);
                        SPEngine.getSPEngine().setObjectToShare("copy", entity);
                        Gson gson = new Gson();
                        String loginInfo = gson.toJson(entity);
                        StringBuilder sb = new StringBuilder();
                        sb.append(String.format("logininfo=%s", loginInfo));
                        LogUtils.i("设置cookie");
                        AgentWebX5Config.removeAllCookies();
                        AgentWebX5Config.removeExpiredCookies();
                        AgentWebX5Config.removeSessionCookies();
                        AgentWebX5Config.syncCookie(BaseProjectConfig.H5BaseURL, sb.toString());
                        LogUtils.i("H5BaseUrl:" + BaseProjectConfig.H5BaseURL);

                        LogUtils.d( "开始上传");
                        //准备所需要的参数
                        Map<String, Object> uploadInfo = initUploadInfo(entity);
                        ProgressUtil.showProgressDialog(com.dralevo.gondi.module.login.LoginActivity.this);
                        FileUtil.uploadLog(false, uploadInfo, new UploadCallback() {
                            @Override
                            public void onFinish() {
                                LogUtils.d( "上传完成");
                                ProgressUtil.dismissProgressDialog();
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                MyApplication.isTokenExpired = false;
                                finish();
                            }
                        });
                    }
                }, this));

    }

    private Map<String, RequestBody> generateRequestBody(Map<String, String> map) {
        Map<String, RequestBody> params = new HashMap<>();
        RequestBody body;
        for (String key : map.keySet()) {
            body = RequestBody.create(MediaType.parse("multipart/form-data"), map.get(key) == null ? "" : map.get(key));
            params.put(key, body);
        }
        return params;
    }

    private void checkPermissions() {
        // Runtime checks exist only from API 23. Below that, nothing is requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

            // Despite its name, this counter holds the number of permissions still missing. One
            // missing permission is enough to request all six together under code 911.
            int PERMISSION_GRANTED = 0;
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    PERMISSION_GRANTED++;
                }
            }
            if (PERMISSION_GRANTED != 0) {
                requestPermissions(permissions, 911);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closes the login screen when any permission in the 911 request was denied. The
        // permissions and grantResults arrays are index-aligned, so permissions[i] names result i.
        // An empty result array, as when the request is interrupted, leaves the list empty and the
        // screen open.
        if (requestCode == 911) {
            final List<String> permissionsList = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionsList.add(permissions[i]);
                }
            }
            if (!permissionsList.isEmpty()) {
                finish();
            }
        }
    }
}
