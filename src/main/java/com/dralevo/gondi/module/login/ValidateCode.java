/*
 * Screen where the user enters the code sent to a phone number passed in the intent's telephone
 * extra. initData starts a 30000 ms TextCount on the resend view, shows the number in the title
 * and listens to the PhoneCode view. A completed entry is posted with the number to the validation
 * service, and on success the needCode from the reply goes to NewPasswordActivity as validCode.
 * bindEvent lets the user request a fresh code, restarting the count when the server accepts, and
 * most steps are written to a file log through FileUtil.
 */
package com.dralevo.gondi.module.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.entity.NeedCodeEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.register.RegisterBean;
import com.dralevo.gondi.http.register.RetrofitManager;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.ProgressUtil;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.utils.TextCount;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.PhoneCode;
import com.dralevo.gondi.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 验证输入的验证码正确性
 */
public class ValidateCode extends BaseActivity {
    @BindView(R.id.tv_getcode)
    TextView mTvGetcode;
    @BindView(R.id.titel)
    TextView mTitel;
    @BindView(R.id.pc_1)
    PhoneCode mPc1;

    /**
     * Set from the launching intent in initData and read by both the resend and the validation
     * request, then forwarded to NewPasswordActivity.
     */
    private String mTelephone;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_validate_code;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The countdown starts at once on entry, without any request made here, counting 30000 ms
        // in 1000 ms steps on the resend view.
        new TextCount(mTvGetcode, 30000, 1000, this).start();
        mTelephone = getIntent().getStringExtra("telephone");
        String prefix = "请输入 ";
        String phone_number = mTelephone;
        String suffix = " 收到的4位验证码";
        // The title reads the prompt, the number, then the 4-digit hint, separated by the spaces
        // that prefix and suffix already contain.
        mTitel.setText(prefix + phone_number + suffix);
        mPc1.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onSucess(String code) {
                Map<String, Object> param = new HashMap<>();
                param.put("telephone", mTelephone);
                param.put("validCode", code);
                Map<String, RequestBody> requestBodyMap = StringUtils.generateRequestBody(param);
                // The progress dialog shown here is dismissed first in both onResponse and
                // onFailure, so every completed call clears it.
                ProgressUtil.showProgressDialog(ValidateCode.this);
                RetrofitManager.getLoginInstance()
                        .loginService()
                        .validateTelephoneCode(requestBodyMap)
                        .enqueue(new Callback<RegisterBean<NeedCodeEntity>>() {
                            @Override
                            public void onResponse(Call<RegisterBean<NeedCodeEntity>> call, Response<RegisterBean<NeedCodeEntity>> response) {
                                ProgressUtil.dismissProgressDialog();
                                RegisterBean<NeedCodeEntity> registerBean = response.body();
                                // Success forwards telephone and the server's needCode, not the
                                // typed code, as validCode, then finishes this screen so back
                                // navigation does not return to it.
                                if (registerBean != null && registerBean.isSuccess()) {
                                    FileUtil.writeClickToFile("检验验证码成功");
                                    NeedCodeEntity needCodeEntity = registerBean.getData();
                                    Intent mIntent = new Intent(ValidateCode.this, NewPasswordActivity.class);
                                    mIntent.putExtra("telephone", mTelephone);
                                    mIntent.putExtra("validCode", needCodeEntity.getNeedCode());
                                    startActivity(mIntent);
                                    ValidateCode.this.finish();
                                } else if(registerBean == null){
                                    ToastUtil.showToast("请求失败");
                                    FileUtil.writeClickToFile(response.toString());
                                } else {
                                    ToastUtil.showToast(registerBean.getMsg());
                                    FileUtil.writeClickToFile("检验验证码失败");
                                }
                            }

                            @Override
                            public void onFailure(Call<RegisterBean<NeedCodeEntity>> call, Throwable t) {
                                ProgressUtil.dismissProgressDialog();
                                // Transport failures are logged and written to file only; no toast
                                // is shown, so the user sees just the dialog disappear.
                                LogUtils.i("检验验证码失败:" + t);
                                FileUtil.writeClickToFile("检验验证码失败:" + t);
                            }
                        });
            }

            @Override
            public void onInput() {

            }
        });

    }

    @Override
    protected void bindEvent() {
        // Resend logs the click, posts only the telephone and, on a successful reply, starts a new
        // 30000 ms TextCount; unsuccessful replies are ignored silently and failures are only
        // logged.
        mTvGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.writeClickToFile("获取验证码");
                Map<String, Object> param = new HashMap<>();
                param.put("telephone", mTelephone);
                Map<String, RequestBody> requestBodyMap = StringUtils.generateRequestBody(param);
                RetrofitManager.getLoginInstance()
                        .loginService()
                        .getValidateCode(requestBodyMap)
                        .enqueue(new Callback<RegisterBean>() {
                            @Override
                            public void onResponse(Call<RegisterBean> call, Response<RegisterBean> response) {
                                RegisterBean registerBean = response.body();
                                if (registerBean != null && registerBean.isSuccess()) {
                                    new TextCount(mTvGetcode, 30000, 1000, ValidateCode.this).start();
                                }
                            }

                            @Override
                            public void onFailure(Call<RegisterBean> call, Throwable t) {
                                LogUtils.i("请求验证码异常:" + t);
                                FileUtil.writeClickToFile("请求验证码异常:" + t);
                            }
                        });
            }
        });

    }

}
