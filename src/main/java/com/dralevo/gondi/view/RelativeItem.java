/*
 * Row inflated from a fixed layout with a title, two optional side labels and a description, set
 * from XML attributes in the two-argument constructor. The description's text and color can be
 * changed later through the setters. Every constructor must call initView first, because all other
 * code writes to the views it looks up.
 */
package com.dralevo.gondi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevo.gondi.R;

public class RelativeItem extends RelativeLayout {

	private TextView text1;//标题
	private TextView text2;//开始时间描述
	private TextView text3;//右边箭头
	private TextView text4;//开始时间

	private String mTitle;
	private String mDesc_on;
	private boolean mSymbol;
	private boolean mArrow;

	public RelativeItem(Context context) {
		super(context);
		this.initView(context);
		
	}

	public RelativeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);
		// The indices are positions in the itemRelativeLayoutText styleable. Missing booleans
		// default to false, so both optional labels stay hidden unless the XML turns them on.
		TypedArray typearray = getContext().obtainStyledAttributes(attrs, R.styleable.itemRelativeLayoutText);
		mTitle = typearray.getString(4);
		mDesc_on = typearray.getString(1);
		mSymbol = typearray.getBoolean(3, false);
		mArrow = typearray.getBoolean(0, false);
		// -1 marks an unset color, which leaves the layout's own color on the description.
		int type_on = typearray.getColor(2, -1);
		typearray.recycle();
		if(type_on != -1) {
			text4.setTextColor(type_on);
		}
		text1.setText(mTitle);
		text4.setText(mDesc_on);
		if(!mSymbol) {
			text2.setVisibility(View.GONE);
		}
		if(!mArrow) {
			text3.setVisibility(View.GONE);
		}
	}


	/**
	 * Unlike the two-argument form, this constructor reads no attributes, so all four views keep
	 * the layout defaults.
	 */
	public RelativeItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.initView(context);
	}
	
	public TextView getDescText() {
		return text4;
	}
	
	public void setDescText(String descText) {
		text4.setText(descText);
	}

	/**
	 * Expects a packed ARGB color, as setTextColor does, not a resource reference.
	 */
	public void setDescTextColor(int colorId) {
		text4.setTextColor(colorId);
	}
	private void initView(Context context){
		View view=View.inflate(context, R.layout.layout_item_text, this);
		text1=(TextView)view.findViewById(R.id.text1);
		text2=(TextView)view.findViewById(R.id.tv_duration);
		text3=(TextView)view.findViewById(R.id.text3);
		text4=(TextView)view.findViewById(R.id.text4);
	}

}
