/*
 * Builds a HeaderLayout row that adds a second title, whose text and colour come from XML
 * attributes or from setSecondTitleText. init reads the attributes, and afterInit binds them to
 * the secondTitle view found in getView(). afterInit also registers the row as its own click
 * listener, using the listener type it inherits from HeaderLayout.
 */
package com.renrenex.das.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.renrenex.das.R;
import com.nordavex.base.view.UyTextView;

/**
 * 用户中心的listView栏
 */
public class UserCenterItemLayout extends HeaderLayout {

	private UyTextView secondTitle;
	private String secondTitleText;
	private int secondTextColor;

	public UserCenterItemLayout(Context context) {
		super(context);
	}

	public UserCenterItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserCenterItemLayout(Context context, AttributeSet attrs,
							   int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void init(AttributeSet attrs) {
		super.init(attrs);
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.UserCenterItemLayout);
		// Index 0 of the styleable is the text and index 1 the colour, which falls back to
		// black_99 when unset.
		secondTitleText = a.getString(0);
		secondTextColor = a.getColor(1,
				getResources().getColor(R.color.black_99));
		a.recycle();
	}

	@Override
	public void afterInit(){
		setOnClickListener(this);
		secondTitle = (UyTextView) getView().findViewById(R.id.secondTitle);
		// A missing text attribute shows an empty title instead of the layout's default text.
		if(secondTitleText != null){
			secondTitle.setText(secondTitleText);
		}else{
			secondTitle.setText("");
		}
		secondTitle.setTextColor(secondTextColor);
		super.afterInit();
	}

	//更新副标题文字并重新初始化显示
	public void setSecondTitleText(String secondTitleText){
		// Reruns all of afterInit, so the colour, the click listener and the parent's afterInit
		// are applied again as well.
		this.secondTitleText = secondTitleText;
		afterInit();
	}

	@Override
	public LinearLayout getLayoutView(){
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		return (LinearLayout) layoutInflater.inflate(R.layout.user_center_item_layout,null);
	}

	/**
	 * 父类中的条目点击事件接口实现
     */
	@Override
	public void setHeaderItemClick(HeaderItemClick headerItemClick){
		super.setHeaderItemClick(headerItemClick);
	}

	public UyTextView getSecondTitle() {
		return secondTitle;
	}
}
