/*
 * Collects name, phone, captcha and password for a new account and submits them through
 * RegisterBusiness. onCreate looks up the views in initView and then wires the click handlers in
 * initEvent. The captcha button requests a code for the entered phone and, when the server reports
 * success, starts the countdown bound to that button. The register button checks every field and
 * the consent checkbox before register sends the values, and a successful reply closes the screen;
 * onDestroy cancels the countdown.
 */
package com.dralevo.gondi.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevo.gondi.R;
import com.dralevo.gondi.http.register.RegisterBean;
import com.dralevo.gondi.http.register.RegisterBusiness;
import com.dralevo.gondi.module.WebViewActivity;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册
 */
public class RegisterActivity extends AppCompatActivity{

    private EditText editName;
    private EditText editPhone;
    private EditText editCaptcha;
    private EditText editPwd;
    private TextView registerBtn;
    private TextView captchaBtn;
    private ImageView showPwdIcon;
    /**
     * Tracks whether the password is currently shown as plain text; it starts false, so the first
     * tap switches to the visible state.
     */
    private boolean isVisible = false;
    private TextView userPrivacyPolicy;
    private CheckBox checkBox;
    /**
     * Countdown created in initView over 60000 ms in 1000 ms steps and tied to the captcha button;
     * it is started only after a successful captcha request.
     */
    private MyCountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Views must be assigned before initEvent attaches listeners to them, or the listener
        // setup would dereference null fields.
        initView();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown a successful captcha request may have started before the screen is
        // torn down; the null check covers onCreate not having reached initView.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initEvent() {

        // Each tap flips isVisible and swaps both the icon and the input type: the
        // visible-password variation shows the text, the password variation masks it.
        showPwdIcon.setOnClickListener(v->{
            isVisible = !isVisible;
            if(isVisible){
                showPwdIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_register_close));
                editPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }else {
                showPwdIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_register_open));
                editPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }
            // Changing the input type can move the cursor, so it is put back after the last
            // character, e.g. index 6 for a six-character password.
            editPwd.setSelection(editPwd.getText().toString().length());
        });

        captchaBtn.setOnClickListener(v->{
            // Only an empty phone blocks the request; any non-empty text, well-formed or not, is
            // sent to the server.
            if(TextUtils.isEmpty(editPhone.getText().toString())){
                ToastUtil.showToast("请先输入您的手机号");
                return;
            }
            getCaptcha();
        });

        userPrivacyPolicy.setOnClickListener(v -> {
            Intent intent = new Intent(RegisterActivity.this,WebViewActivity.class);
            intent.putExtra("url","http://privacy.example/privacyPolicy.html");
            startActivity(intent);
        });

        // Checks run in the order name, phone, captcha, password, consent checkbox; the first
        // failing one shows its prompt and returns, so one tap gives at most one message and
        // register runs only when all pass.
        registerBtn.setOnClickListener(v->{
            if(TextUtils.isEmpty(editName.getText().toString())){
                ToastUtil.showToast("请输入您的姓名");
                return;
            }
            if(TextUtils.isEmpty(editPhone.getText().toString())){
                ToastUtil.showToast("请输入您的手机号");
                return;
            }
            if(TextUtils.isEmpty(editCaptcha.getText().toString())){
                ToastUtil.showToast("请输入验证码");
                return;
            }
            if(TextUtils.isEmpty(editPwd.getText().toString())){
                ToastUtil.showToast("请设置您的密码");
                return;
            }
            if(!checkBox.isChecked()){
                ToastUtil.showToast("请查看用户隐私政策并同意");
                return;
            }
            register();
        });
    }

    /**
     * 获取验证码
     * */
    private  void getCaptcha() {
        Map<String,Object> params = new HashMap<>();
        params.put("telephone",editPhone.getText().toString());
        RegisterBusiness.getRegisterCaptcha(params ,new Callback<RegisterBean>(){
            @Override
            public void onResponse(Call<RegisterBean> call, Response<RegisterBean> response) {
                // Three outcomes: a null response or body shows the generic busy message, a
                // success flag starts the countdown, and any other body shows the server's own
                // message.
                if (response!=null){
                    RegisterBean registerBean = response.body();
                    if (registerBean!=null){
                        if (registerBean.isSuccess()){
                            countDownTimer.start();
                        }else {
                            ToastUtil.showToast(registerBean.getMsg());
                        }
                    }else {
                        ToastUtil.showToast("服务器繁忙，请稍后再试");
                    }
                }else {
                    ToastUtil.showToast("服务器繁忙，请稍后再试");
                }
            }

            @Override
            public void onFailure(Call<RegisterBean> call, Throwable t) {
                // On a network or parsing failure the throwable is only logged and the user sees a
                // generic data-error toast; the countdown is not started.
                LogUtils.i(t.toString());
                ToastUtil.showToast("数据异常");
            }
        });
    }

    /**
     * 注册
     * */
    private void register() {
        // The server receives the keys nickname, password, telephone and validCode, with the
        // captcha the user typed going out as validCode.
        Map<String,Object> params = new HashMap<>();
        params.put("nickname",editName.getText().toString());
        params.put("password",editPwd.getText().toString());
        params.put("telephone",editPhone.getText().toString());
        params.put("validCode",editCaptcha.getText().toString());
        RegisterBusiness.register(params, new Callback<RegisterBean>() {
            @Override
            public void onResponse(Call<RegisterBean> call, Response<RegisterBean> response) {
                if (response!=null){
                    RegisterBean registerBean = response.body();
                    if (registerBean!=null){
                        // Success shows the server's message and closes this screen; failure keeps
                        // the screen open with the entered values intact.
                        if (registerBean.isSuccess()){
                            ToastUtil.showToast(registerBean.getMsg());
                            finish();
                        }else {
                            ToastUtil.showToast(registerBean.getMsg());
                        }
                    }else {
                        ToastUtil.showToast("服务器繁忙，请稍后再试");
                    }
                }else {
                    ToastUtil.showToast("服务器繁忙，请稍后再试");
                }
            }

            @Override
            public void onFailure(Call<RegisterBean> call, Throwable t) {
                LogUtils.i(t.toString());
                ToastUtil.showToast("数据异常");
            }
        });
    }

    private void initView() {

        editName = findViewById(R.id.et_name);
        editPhone = findViewById(R.id.et_phone);
        editCaptcha = findViewById(R.id.et_captcha);
        editPwd = findViewById(R.id.et_pwd);
        registerBtn = findViewById(R.id.registerBtn);
        captchaBtn = findViewById(R.id.captchaBtn);
        showPwdIcon = findViewById(R.id.iv_showPwd);
        // captchaBtn is assigned two lines earlier, so the timer receives the real button rather
        // than null.
        countDownTimer = new MyCountDownTimer(60000,1000,captchaBtn);
        checkBox = findViewById(R.id.checkboxAgree);
        userPrivacyPolicy = findViewById(R.id.userPrivacyPolicy);
    }

}
