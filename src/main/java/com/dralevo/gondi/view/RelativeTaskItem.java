/*
 * Task row with an icon, a title, an add time, a description and a count badge, inflated from a
 * fixed layout. Every constructor calls initView to look up the child views. Only the two-argument
 * constructor then applies the title and icon from XML attributes. Callers fill the other labels
 * through the setters or by reaching the public view fields and getters directly, and setnum
 * formats the badge and shows or hides it.
 */
package com.dralevo.gondi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevo.gondi.R;

public class RelativeTaskItem extends RelativeLayout {

	private TextView tv_name;
	public ImageView iv_icon;
	public TextView mTv_addtime, tv_des;
	public TextView mTv_num;

	public TextView getTv_addtime() {
		return mTv_addtime;
	}

	public TextView getTv_des() {
		return tv_des;
	}

	public TextView getTv_num() {
		return mTv_num;
	}

	public ImageView getIv_icon() {
		return iv_icon;
	}

	/** 文字内容 */
	private String mTitle;
	/** 图片图像 */
	private Drawable mDrawable;

	public RelativeTaskItem(Context context) {
		super(context);
		initView(context);
	}

	public RelativeTaskItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);

		// Index 1 holds the title and index 0 the drawable in the itemTastText styleable. A
		// missing drawable yields null, which clears the background.
		TypedArray typearray = getContext().obtainStyledAttributes(attrs, R.styleable.itemTastText);

		mTitle = typearray.getString(1);
		mDrawable = typearray.getDrawable(0);
		typearray.recycle();
		tv_name.setText(mTitle);
		// The icon is applied as a background rather than an image source, so it is stretched to
		// the view's bounds.
		iv_icon.setBackgroundDrawable(mDrawable);
	}

	public RelativeTaskItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		View view = View.inflate(context, R.layout.layout_item_tast_text, this);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
		mTv_addtime = (TextView) view.findViewById(R.id.tv_addtime);
		tv_des = (TextView) view.findViewById(R.id.tv_des);
		mTv_num = (TextView) view.findViewById(R.id.tv_num);
	}

	/**
	 * Null or empty input hides the badge and keeps its old text. "0" hides the badge but still
	 * sets the text. Any other value must parse as an int, or parseInt throws: "150" shows "99+"
	 * and "42" shows "42".
	 */
	public void setnum(String num) {
		if (TextUtils.isEmpty(num)) {
			mTv_num.setVisibility(View.GONE);
		} else {
			if (num.equals("0")) {
				mTv_num.setVisibility(View.GONE);
			} else {
				mTv_num.setVisibility(View.VISIBLE);
			}
			mTv_num.setText(Integer.parseInt(num) > 99 ? "99+" : num);

		}

	}

	public void setTvdes(String des) {
		tv_des.setText(des);
	}

	public void setIv_icon(Drawable icon) {
		iv_icon.setBackgroundDrawable(icon);
	}

	public void setTitle(String title) {
		tv_name.setText(title);
	}

}
