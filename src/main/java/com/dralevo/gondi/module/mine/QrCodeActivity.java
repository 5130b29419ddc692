/*
 * Fetches the app's QR images from the server during initData and loads them into two image views
 * with Glide.
 */
package com.dralevo.gondi.module.mine;

import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.entity.QrCodeBean;
import com.dralevo.gondi.entity.QrCodeEntity;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.view.TitleBar;

import java.util.List;

public class QrCodeActivity extends BaseActivity
{

	@BindView(R.id.title_bar)
	TitleBar titleBar;
	@BindView(R.id.qrCodeImg1)
	ImageView imageView1;
	@BindView(R.id.qrCodeImg2)
	ImageView imageView2;

	@Override
	protected int getLayoutResId()
	{
		return R.layout.activity_qr_code;
	}

	@Override
	protected void initView()
	{

	}

	@Override
	protected void initData()
	{
		RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getAppQrImg(), new ProgressSubscriber<QrCodeBean>(new SubscriberOnNextListener<QrCodeBean>()
		{
			@Override
			public void onNext(QrCodeBean qrCodeBean)
			{
				List<QrCodeEntity> list = qrCodeBean.getQrImgList();
				for(QrCodeEntity entity : list)
				{
					// Type 1 goes to imageView1 and every other type goes to imageView2. With
					// types [1, 2], each view gets one image. With types [2, 3], both load into
					// imageView2 and the later request replaces the earlier one. An empty list
					// leaves both views blank.
					if(entity.getType() == 1)
					{
						Glide.with(QrCodeActivity.this).load(entity.getQrImg()).into(imageView1);
					}
					else
					{
						Glide.with(QrCodeActivity.this).load(entity.getQrImg()).into(imageView2);
					}
				}
			}
		}, this));
	}

	@Override
	protected void bindEvent()
	{

	}
}
