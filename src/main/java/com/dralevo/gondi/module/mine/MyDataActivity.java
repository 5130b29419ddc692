/*
 * Shows the signed-in user's profile from the locally stored login entity: account, nickname,
 * company, position, telephone and avatar. It also lets the user change the avatar or open the
 * password and telephone editors. The profile text is filled in initView and again on every
 * onResume. Tapping the avatar opens a two-option bottom dialog. Either option hands the photo's
 * path to updateAvatar, which posts it to the server and, when a result arrives, writes the new
 * avatar back into the stored login entity.
 */
package com.dralevo.gondi.module.mine;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.LoginEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.AddPhotoSingleton;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.module.project_mess.ProjectMessFragment;
import com.dralevo.gondi.utils.DialogUtils;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.view.TitleBar;
import com.dralevo.gondi.view.dialog.DialogCallBack;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MyDataActivity extends BaseActivity
{

	@BindView(R.id.title_bar)
	TitleBar mTitleBar;
	@BindView(R.id.iv_head_img)
	ImageView mIvHeadImg;
	@BindView(R.id.tv_account)
	TextView mTvAccount;
	@BindView(R.id.tv_nickname)
	TextView mTvNickname;
	@BindView(R.id.tv_position)
	TextView mTvPosition;
	@BindView(R.id.tv_company_name)
	TextView mTvCompanyName;
	@BindView(R.id.tv_telephone)
	TextView mTvTelephone;
	@BindView(R.id.rl_telephone)
	RelativeLayout mRlTelephone;
	@BindView(R.id.tv_name)
	TextView mTvName;
	@BindView(R.id.rl_password)
	RelativeLayout mRlPassword;

	/**
	 * Avatar value last read from the stored login entity. Both initView and onResume refresh it.
	 */
	private String mAvatar;

	/**
	 * Labels for the bottom dialog. Their order matters, because the dialog callback maps index 0
	 * to the gallery and index 1 to the camera.
	 */
	List<String> listName = Arrays.asList("选择图库", "拍照");

	@Override
	protected int getLayoutResId()
	{
		return R.layout.activity_my_data_fragment;
	}

	@Override
	protected void initData()
	{
	}

	@Override
	protected void initView()
	{
		// The photo helper is initialised with this activity here, ahead of the avatar clicks that
		// call intoGallery or intoCamera.
		AddPhotoSingleton.INSTANCE.init(this);
		// Expects a stored login entity whose info is non-null. Otherwise the getInfo() calls
		// below throw NullPointerException.
		LoginEntity loginEntity = SpHelper.getLoginEntity();

		String nickName = loginEntity.getInfo().getNickname();
		mAvatar = loginEntity.getInfo().getAvatar();
		String mName = loginEntity.getInfo().getUsername();
		String mCompanyName = loginEntity.getInfo().getCompanyName();
		String mPosition = loginEntity.getInfo().getPosition();
		String mTelephone = loginEntity.getInfo().getTelephone();

		// The nickname is shown twice, in both the name view and the nickname view. The username
		// goes to the account view.
		mTvName.setText(nickName);
		CommonHelper.setHeadImg(mAvatar, mIvHeadImg);
		mTvAccount.setText(mName);
		mTvNickname.setText(nickName);
		mTvCompanyName.setText(mCompanyName);
		mTvPosition.setText(mPosition);
		mTvTelephone.setText(mTelephone);
	}

	@Override
	protected void bindEvent()
	{

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Repeats the initView fill each time the activity returns to the foreground. This way the
		// screen shows the stored entity again, for example after coming back from the password or
		// telephone screen.
		LoginEntity loginEntity = SpHelper.getLoginEntity();

		String nickName = loginEntity.getInfo().getNickname();
		mAvatar = loginEntity.getInfo().getAvatar();
		String mName = loginEntity.getInfo().getUsername();
		String mCompanyName = loginEntity.getInfo().getCompanyName();
		String mPosition = loginEntity.getInfo().getPosition();
		String mTelephone = loginEntity.getInfo().getTelephone();

		mTvName.setText(nickName);
		CommonHelper.setHeadImg(mAvatar, mIvHeadImg);
		mTvAccount.setText(mName);
		mTvNickname.setText(nickName);
		mTvCompanyName.setText(mCompanyName);
		mTvPosition.setText(mPosition);
		mTvTelephone.setText(mTelephone);
	}

	@OnClick({R.id.iv_head_img, R.id.rl_password, R.id.rl_telephone})
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.iv_head_img:
				// Each branch first records the tap through writeClickToFile, then acts.
				FileUtil.writeClickToFile("MyDataActivity:头像");
				DialogUtils.showBottomSelectDialog(this, listName, new DialogCallBack()
				{
					@Override
					public void onClick(int which)
					{
						// Any index other than 0 or 1 does nothing.
						if(which == 0)
						{
							FileUtil.writeClickToFile("MyDataActivity:Dialog:图库");
							AddPhotoSingleton.INSTANCE.intoGallery(MyDataActivity.this, new AddPhotoSingleton.onUploadSuccessCallback()
							{
								@Override
								public void successCallback(String filePath, Uri realPath, String fileName)
								{
									updateAvatar(filePath);
								}
							});
						}
						else if(which == 1)
						{
							FileUtil.writeClickToFile("MyDataActivity:Dialog:相机");
							AddPhotoSingleton.INSTANCE.intoCamera(MyDataActivity.this, new AddPhotoSingleton.onUploadSuccessCallback()
							{
								@Override
								public void successCallback(String filePath, Uri realPath, String fileName)
								{
									updateAvatar(filePath);
								}
							});
						}
					}
				});
				break;
			case R.id.rl_password:
				FileUtil.writeClickToFile("MyDataActivity:密码");
				// Both rows open the same activity. The second argument selects password mode or
				// telephone mode.
				UpdataPwdAndIphoneActivity.startToActivity(MyDataActivity.this, UpdataPwdAndIphoneActivity.pwd);
				break;
			case R.id.rl_telephone:
				FileUtil.writeClickToFile("MyDataActivity:电话");
				UpdataPwdAndIphoneActivity.startToActivity(MyDataActivity.this, UpdataPwdAndIphoneActivity.phone);
				break;
			default:
				break;
		}
	}

	/**
	 * 修改头像
	 *
	 * @param fileName 文件在服务器名字
	 */
	private void updateAvatar(final String fileName)
	{
		// The single avatar value is converted by StringUtils into a map of RequestBody values
		// before the updateAvatar call.
		Map<String, Object> params = new HashMap<>();
		params.put("avatar", fileName);
		Map<String, RequestBody> booMap = StringUtils.generateRequestBody(params);
		RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().updateAvatar(booMap), new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>()
		{
			@Override
			public void onNext(Object o)
			{
				// Runs when the request delivers a result. It sets ProjectMessFragment's static
				// isUpdataAvatar flag, then updates and saves the stored entity. Only after that
				// does it redraw the avatar and call putCookie, so both the store and the cookie
				// receive the new avatar.
				ProjectMessFragment.isUpdataAvatar = true;
				LoginEntity loginEntity = SpHelper.getLoginEntity();
				loginEntity.getInfo().setAvatar(fileName);
				SPEngine.getSPEngine().setObjectToShare(loginEntity);
				CommonHelper.setHeadImg(fileName, mIvHeadImg);
				CommonHelper.putCookie(loginEntity);
			}
		}, this));
	}
}
