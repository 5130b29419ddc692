/*
 * Offers a one-tap login with the account saved by an earlier login. initData loads that account
 * from shared storage under key "copy" and shows its avatar and nickname. Tapping the row sends
 * the stored username and password through octLogin; the other link opens LoginActivity instead.
 * octLogin posts the credentials, turns HTTP errors into toasts, and on success saves the returned
 * data and registers push. It then either requests a login code for the single area or opens the
 * area chooser.
 */
package com.dralevo.gondi.module.login;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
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
import com.dralevo.gondi.http.register.RetrofitManager;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.push.PushTargetManager;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.NetworkUtils;
import com.dralevo.gondi.utils.ProgressUtil;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 快速登录
 */
public class QuickLoginActivity extends BaseActivity {

	@BindView(R.id.iv_head_img)
	CircleImageView mIvHeadImg;
	@BindView(R.id.tv_name)
	TextView mTvName;

	/**
	 * Saved account read in initData. It supplies the avatar, the nickname, and the stored
	 * username and password used by the row click.
	 */
	private LoginEntity.InfoBean mInfo;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_quick_login;
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
		// Casts whatever is stored under "copy" to LoginEntity, so a previous login must have
		// stored one there.
		mInfo = ((LoginEntity) SPEngine.getSPEngine().getObjectFromShare("copy")).getInfo();

		CommonHelper.setHeadImg(mInfo.getAvatar(), mIvHeadImg);
		mTvName.setText(mInfo.getNickname());
	}

	@Override
	protected void bindEvent() {

	}

	@OnClick({R.id.relat1, R.id.tv_other_login})
	public void onClick(View view) {
		switch (view.getId()) {
			// The saved-account row logs the click and starts a login with the stored credentials.
			case R.id.relat1:
				FileUtil.writeClickToFile("使用之前登录的账号登录");
				octLogin(mInfo.getUsername(), mInfo.getPwd());
				break;
			// Opens the normal login screen and finishes this one, so Back does not return here.
			case R.id.tv_other_login:
				FileUtil.writeClickToFile("使用其他账号登录");
				startActivity(new Intent(QuickLoginActivity.this, LoginActivity.class));
				finish();
				break;
		}
	}

	/**
	 * Posts the username and password as request parts with a progress dialog showing. Both values
	 * are final because the callback copies them into the returned data before saving it.
	 */
	private void octLogin(final String username, final String pwd){
		Map<String, Object> map = new HashMap<>();
		map.put("username", username);
		map.put("password", pwd);
		Map<String, RequestBody> maps = StringUtils.generateRequestBody(map);
		ProgressUtil.showProgressDialog(QuickLoginActivity.this);
		Call<OctLoginBean> octLoginBeanCall = RetrofitManager.getLoginInstance().loginService().octLogin(maps);
		octLoginBeanCall.enqueue(new retrofit2.Callback<OctLoginBean>() {
			@Override
			public void onResponse(Call<OctLoginBean> call, Response<OctLoginBean> response) {
				ProgressUtil.dismissProgressDialog();

				// The status code is checked before the body. For example, 503 shows the
				// server-unreachable toast, 404 the generic failure toast, and 302 Retrofit's
				// status message. Only codes below 300 go on to the body.
				int code = response.code();
				if (code >= 300) {
					if (code >= 500) {
						ToastUtil.showToast("无法访问服务器");
					} else if (code >= 400) {
						ToastUtil.showToast("请求失败");
					} else {
						ToastUtil.showToast(response.message());
					}
					return;
				}

				OctLoginBean body = response.body();
				// Success needs both a body and its data. Otherwise the server's msg, or a default
				// text when msg is empty, is shown and written to file.
				if(body != null && body.getData() != null){
					OctLoginData data = body.getData();

					data.setUsername(username);
					data.setPwd(pwd);

					//保存登录账号、密码
					SPEngine.getSPEngine().setOctLoginData(data);

					//推送登录
					PushTargetManager.getInstance().loginIn(QuickLoginActivity.this);

					// 只有一个区域时直接获取登录码，否则跳转区域选择页面
					List<AreaData> areaList = data.getAreaList();
					// Exactly one area skips the choice: the login code is requested with the
					// oauth key and that area. Any other count, including zero, opens AreaActivity
					// with the whole data object.
					if(areaList.size() == 1){
						LoginBusiness.getLoginCode(QuickLoginActivity.this, data.getOauthKey(), areaList.get(0));
					}else {
						AreaActivity.startIntent(QuickLoginActivity.this, data);
					}
				}else {
					if (body == null || TextUtils.isEmpty(body.getMsg())) {
						ToastUtil.showToast("登录失败");
						FileUtil.writeFile("登录失败");
					} else {
						ToastUtil.showToast(body.getMsg());
						FileUtil.writeFile("登录失败:" + body.getMsg());
					}
				}

			}

			@Override
			public void onFailure(Call<OctLoginBean> call, Throwable t) {
				// On a transport or parsing failure, closes the dialog, shows a generic data-error
				// toast and writes the same text to file.
				ProgressUtil.dismissProgressDialog();
				ToastUtil.showToast("数据异常");
				FileUtil.writeFile("数据异常");
			}
		});
	}

	private void requestLogin(final String username, final String pwd) {
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("username", username);
		paramMap.put("password", pwd);
		Map<String, RequestBody> params = StringUtils.generateRequestBody(paramMap);

		SubscriberOnNextListener<LoginEntity> listener = new SubscriberOnNextListener<LoginEntity>() {

			@Override
			public void onNext(LoginEntity entity) {
				entity.getInfo().setPwd(pwd);
				SPEngine.getSPEngine().setObjectToShare(entity);

				String logininfo = new Gson().toJson(entity);
				StringBuilder sb = new StringBuilder();
				sb.append(String.format("logininfo=%s", logininfo));
				LogUtils.i("设置cookie");

				AgentWebX5Config.removeAllCookies();
				AgentWebX5Config.removeExpiredCookies();
				AgentWebX5Config.removeSessionCookies();
				AgentWebX5Config.syncCookie(BaseProjectConfig.H5BaseURL, sb.toString());
				LogUtils.i("H5BaseUrl:" + BaseProjectConfig.H5BaseURL);

				LogUtils.d("开始上传");

				Map<String, Object> infoMap = initUploadInfo(entity);
				ProgressUtil.showProgressDialog(QuickLoginActivity.this);
				FileUtil.uploadLog(false, infoMap, new UploadCallback() {
					@Override
					public void onFinish() {
						LogUtils.d("上传完成");
						ProgressUtil.dismissProgressDialog();
						startActivity(new Intent(QuickLoginActivity.this, MainActivity.class));
						MyApplication.isTokenExpired = false;
						finish();
					}
				});
			}

		};

		RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().Login(params), new ProgressSubscriber<LoginEntity>(listener, this));

	}

	/**
	 * Builds a device description from the package name, platform, app name, model and OS release.
	 * It adds phone and userId only when entity is non-null.
	 */
	private Map<String, Object> initUploadInfo(LoginEntity entity) {
		Map<String, Object> infoMap = new HashMap<>();
		infoMap.put("summary", this.getPackageName());
		infoMap.put("platform", "Android");
		infoMap.put("projectName", getString(R.string.app_name));
		infoMap.put("model", android.os.Build.MODEL);
		infoMap.put("osVersion", android.os.Build.VERSION.RELEASE);
		if (entity != null) {
			infoMap.put("phone", entity.getInfo().getTelephone());
			infoMap.put("userId", entity.getInfo().getUsername());
		}

		// getSubscriberId throws SecurityException without phone-state permission and returns null
		// when no subscriber id is available. Both cases end with the fallback text in the imsi
		// entry.
		String imsi = null;
		try {
			imsi = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (SecurityException e) {
			LogUtils.i(e.toString());
		}
		if (imsi == null) {
			imsi = "无服务商";
		}
		infoMap.put("imsi", imsi);

		// Network type is taken from NetworkUtils for this context and added last, so the map
		// always holds an imsi and networkType entry.
		infoMap.put("networkType", NetworkUtils.getNetworkType(this));

		return infoMap;
	}
}
