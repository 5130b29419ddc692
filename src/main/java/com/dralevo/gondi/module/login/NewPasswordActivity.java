/*
 * Lets the user set a new password after phone verification. initView disables the OK button and
 * reads the phone number and code from the launching Intent. bindEvent attaches watchers that turn
 * the button on when a password field has text, and a click handler that checks both entries
 * match. The handler then posts telephone, password and needCode to retrievePassword, showing a
 * progress dialog until the callback runs. The screen closes only when the server reports success.
 */
package com.dralevo.gondi.module.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.register.RegisterBean;
import com.dralevo.gondi.http.register.RetrofitManager;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.ProgressUtil;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 设置新密码页面
 */
public class NewPasswordActivity extends BaseActivity {

	@BindView(R.id.title_bar)
	TitleBar mTitleBar;
	@BindView(R.id.et_new_pw)
	EditText mEtNewPw;
	@BindView(R.id.et_confirm_pw)
	EditText mEtConfirmPw;
	@BindView(R.id.tv_ok)
	TextView mTvOk;

	/**
	 * Phone number and verification code from the Intent extras "telephone" and "validCode". If an
	 * extra is missing, the field is null and null goes into the request map.
	 */
	private String mTelephone;
	private String mValidCode;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_new_password;
	}

	@Override
	protected void initView() {
		// Starts disabled, so the button stays off until a watcher sees text in one of the
		// password fields.
		mTvOk.setEnabled(false);

		mTelephone = getIntent().getStringExtra("telephone");
		mValidCode = getIntent().getStringExtra("validCode");
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void bindEvent() {
		// Each watcher checks only its own field, so the button's state follows whichever field
		// was edited last. The equality check in the click handler is what compares the two
		// entries.
		mEtNewPw.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(s.toString())) {
					mTvOk.setEnabled(false);
				} else {
					mTvOk.setEnabled(true);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mEtConfirmPw.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(s.toString())) {
					mTvOk.setEnabled(false);
				} else {
					mTvOk.setEnabled(true);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mTvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FileUtil.writeClickToFile("修改密码");
				//完成修改密码

				if(!mEtNewPw.getText().toString().equals(mEtConfirmPw.getText().toString())){
					Toast.makeText(getApplicationContext(), "两次输入密码不一致", Toast.LENGTH_SHORT).show();
					return;
				}

				Map<String, Object> map = new HashMap<>();
				map.put("telephone", mTelephone);
				map.put("password", mEtNewPw.getText().toString());
				map.put("needCode", mValidCode);

				LogUtils.d("map1:" + map.keySet());
				// StringUtils turns the map into named RequestBody values before they are passed
				// to retrievePassword.
				Map<String, RequestBody> maps = StringUtils.generateRequestBody(map);
				ProgressUtil.showProgressDialog(NewPasswordActivity.this);
				Call<RegisterBean> req = RetrofitManager.getLoginInstance().loginService().retrievePassword(maps);
				req.enqueue(new retrofit2.Callback<RegisterBean>() {
					@Override
					public void onResponse(Call<RegisterBean> call, Response<RegisterBean> response) {
						// Dismissed first on every response path, so the dialog shown before
						// enqueue does not stay up.
						ProgressUtil.dismissProgressDialog();

						// Retrofit gives a null body for non-2xx responses, so the null branch
						// covers HTTP errors as well as an empty reply. A parsed body with
						// isSuccess false shows the server's msg instead.
						RegisterBean body = response.body();
						if(body != null && body.isSuccess()){
							Toast.makeText(getApplicationContext(), "密码修改成功", Toast.LENGTH_SHORT).show();
							finish();
						}else{
							if(body == null){
								ToastUtil.showToast("请求失败");
								LogUtils.i("请求失败：" + response.toString());
								FileUtil.writeClickToFile("请求失败：" + response.toString());
								return;
							}
							ToastUtil.showToast(body.getMsg());
							LogUtils.i("密码修改失败：" + body.getMsg());
							FileUtil.writeClickToFile("密码修改失败：" + body.getMsg());
						}
					}

					@Override
					public void onFailure(Call<RegisterBean> call, Throwable t) {
						// On a network or parsing failure the dialog closes and the error is
						// logged and written to file. No toast is shown, and the screen stays open
						// for another try.
						ProgressUtil.dismissProgressDialog();
						LogUtils.i("修改密码失败:" + t);
						FileUtil.writeClickToFile("修改密码失败:" + t);
					}
				});
			}
		});
	}
}
