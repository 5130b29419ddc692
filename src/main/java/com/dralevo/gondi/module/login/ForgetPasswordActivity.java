/*
 * First step of password recovery: the user types a telephone number, and Next sends it to the
 * validate-code service. The Next button is enabled, and the clear button shown, only while the
 * field holds text. Pressing Next wraps the number as multipart form parts, shows a progress
 * dialog and sends the request. On success it opens ValidateCode with the number and closes this
 * screen. Clicks and request failures are recorded through FileUtil.
 */
package com.dralevo.gondi.module.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.register.RegisterBean;
import com.dralevo.gondi.http.register.RetrofitManager;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.ProgressUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.editText)
    EditText mEditText;
    @BindView(R.id.next)
    TextView mNext;
    @BindView(R.id.btn_clear)
    ImageButton mBtnClear;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {
        // The field starts empty, so Next starts disabled; only the text watcher enables it.
        mNext.setEnabled(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both controls follow the same rule: empty text disables Next and hides the clear
                // button, and any text reverses both.
                if (TextUtils.isEmpty(s.toString())) {
                    mNext.setEnabled(false);
                    mBtnClear.setVisibility(View.GONE);
                } else {
                    mNext.setEnabled(true);
                    mBtnClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mBtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.writeClickToFile("忘记密码的清除按钮");
                // Setting empty text fires onTextChanged, which then disables Next and hides this
                // button.
                mEditText.setText("");
            }
        });
    }

    @OnClick(R.id.next)
    public void onClick() {
        FileUtil.writeClickToFile("忘记密码：next按钮");
        Map<String, String> map = new HashMap<>();
        // The only check on the number is that it is not empty, because Next is disabled while the
        // field is empty.
        map.put("telephone", mEditText.getText().toString());
        Map<String, RequestBody> body = generateRequestBody(map);
        // Both callbacks dismiss this dialog, so it never stays open after the call ends.
        ProgressUtil.showProgressDialog(this);
        RetrofitManager.getLoginInstance().loginService().getValidateCode(body).enqueue(new Callback<RegisterBean>() {
            @Override
            public void onResponse(Call<RegisterBean> call, Response<RegisterBean> response) {
                ProgressUtil.dismissProgressDialog();
                // The body is null for a non-successful HTTP response; then, or when isSuccess is
                // false, the user simply stays on this screen.
                RegisterBean registerBean = response.body();
                if (registerBean != null && registerBean.isSuccess()) {
                    Intent intent = new Intent(ForgetPasswordActivity.this, ValidateCode.class);
                    // The field is read again when the response arrives, so a later edit changes
                    // the number that is forwarded.
                    intent.putExtra("telephone", mEditText.getText().toString());
                    startActivity(intent);
                    // Finishing here means Back from ValidateCode does not return to this screen.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<RegisterBean> call, Throwable t) {
                // A failure is only logged; the user sees no message.
                ProgressUtil.dismissProgressDialog();
                LogUtils.i("请求验证码异常:" + t);
                FileUtil.writeClickToFile("请求验证码异常:" + t);
            }
        });
    }

    /**
     * Turns each text value into a multipart/form-data body under the same key, with null becoming
     * an empty string. For example, {telephone=123} gives one part named telephone that holds 123.
     */
    private Map<String, RequestBody> generateRequestBody(Map<String, String> params) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        for (String key : params.keySet()) {
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"),
                    (params.get(key) == null ? "" : params.get(key)));
            requestBodyMap.put(key, body);
        }
        return requestBodyMap;
    }
}
