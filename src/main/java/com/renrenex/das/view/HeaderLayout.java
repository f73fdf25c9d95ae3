/*
 * A reusable title bar. Its attributes are read from XML before its layout is inflated and added
 * as a full-size child. Clicks on the icons, the right text and the bar itself go to a
 * HeaderItemClick, taken from the context when the context implements it. afterInit turns the
 * stored icons, title and right text into visible views and visibility states. Every setter that
 * changes one of them runs afterInit again.
 */
package com.renrenex.das.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renrenex.das.R;
import com.nordavex.base.view.UyTextView;

public class HeaderLayout extends LinearLayout implements View.OnClickListener {
	private Drawable rightIconSrc=null;
	private Drawable leftIconSrc=null;
	private String title;
	private UyTextView titleText;
	private ImageView rightIcon,leftIcon;
	private UyTextView rightText;
	private String rightTitle;
	/**
	 * Without attributes this stays 0, which is a fully transparent colour, until setTextColor is
	 * called.
	 */
	private int textColor;
	/**
	 * 0 keeps the icon size given by the inflated layout.
	 */
	private float rightIconSize=0;
	private View view;
	private HeaderItemClick headerItemClick;
	private boolean leftIconClickable=true;
	private boolean rightIconClickable=true;
    
	
	
	public HeaderLayout(Context context) {
		super(context);
		init(null);
		initView();
	}


	public HeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
		initView();
	}
	
	public HeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
		initView();
	}
	
	//初始化属性
	public void init(AttributeSet attrs){
		if(attrs==null){
			return;
		}
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.HeaderLayout);
		// The numbers are positions in the HeaderLayout styleable array, so reordering its
		// attributes changes what each read returns.
		rightIconSrc = a.getDrawable(4);
		leftIconSrc = a.getDrawable(1);
		title = a.getString(7);
		rightTitle=a.getString(5);
		textColor=a.getColor(6, getResources().getColor(R.color.black_99));
		rightIconSize=a.getDimensionPixelSize(3,0);
		leftIconClickable=a.getBoolean(0, true);
		rightIconClickable=a.getBoolean(2, true);
		a.recycle();
	}
	public void initView(){
		// beforeInit, getLayoutView and afterInit are public hooks that a subclass can replace.
		beforeInit();
		view = getLayoutView();
		rightIcon=(ImageView)view.findViewById(R.id.rightIcon);
		leftIcon=(ImageView)view.findViewById(R.id.leftIcon);
		titleText=(UyTextView)view.findViewById(R.id.titleText);
		rightText=(UyTextView)view.findViewById(R.id.rightText);
		titleText.setTextColor(textColor);
		
		// When an icon is marked not clickable it gets no listener, so taps on it are not
		// reported.
		if (rightIconClickable) {
			rightIcon.setOnClickListener(this);
		}
		
		if (leftIconClickable) {
			leftIcon.setOnClickListener(this);
		}
		if(rightText!=null){
			rightText.setOnClickListener(this);
		}
		// Taps on the bar itself are reported too.
		this.setOnClickListener(this);
		
		try{
			// A context that does not implement HeaderItemClick leaves the callback null until
			// setHeaderItemClick is called.
			headerItemClick=(HeaderItemClick) getContext();
		}catch (Exception e) {
			e.printStackTrace();
			headerItemClick=null;
		}
		
		ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The layout was inflated without a parent, so its size comes from the params set here,
		// filling this view.
		this.addView(view, params);
		afterInit();
	}
	
	public void beforeInit(){
		
	}
	
	/**
	 * The steps below run in order, so later ones win. With both a right icon and right text, the
	 * text stays visible and the icon is hidden. Visibility set earlier by setLeftIconVisible or
	 * setRightIconVisible is reset here from the drawables.
	 */
	public void afterInit(){
		if(rightIcon!=null&&rightIconSrc!=null){
			rightIcon.setImageDrawable(rightIconSrc);
			rightIcon.setVisibility(View.VISIBLE);
			rightText.setVisibility(View.GONE);
		}
		if(rightIconSize!=0){
			// Needs rightIcon to be non-null.
			ViewGroup.LayoutParams params=rightIcon.getLayoutParams();
			params.width=(int) rightIconSize;
			params.height=(int) rightIconSize;
			rightIcon.setLayoutParams(params);
		}
		if(leftIcon!=null&&leftIconSrc!=null){
			leftIcon.setImageDrawable(leftIconSrc);
		}
		if(rightTitle!=null&&rightText!=null){
			rightText.setText(rightTitle);
			rightText.setVisibility(View.VISIBLE);
			rightIcon.setVisibility(View.GONE);
		}
		// The icon's parent container, not just the icon, is hidden when there is no drawable.
		if(leftIconSrc==null){
			View view=(View)leftIcon.getParent();
			view.setVisibility(View.GONE);
		}else{
			View view=(View)leftIcon.getParent();
			view.setVisibility(View.VISIBLE);
		}
		if(rightIconSrc==null){
			View view=(View)rightIcon.getParent();
			view.setVisibility(View.GONE);
		}else{
			View view=(View)rightIcon.getParent();
			view.setVisibility(View.VISIBLE);
		}
		if(title!=null){
			titleText.setText(title);
		}else{
			// A null title clears any text shown before.
			titleText.setText("");
		}
	}

	
	//设置左侧icon是否可见
	public void setLeftIconVisible(boolean b){
		// Toggles the icon's parent container. The next afterInit call sets it again from the
		// drawable.
		View v=(View)leftIcon.getParent();
		if(b){
		   v.setVisibility(View.VISIBLE);
		}else{
		   v.setVisibility(View.GONE);
		}
	}
	//设置右侧icon是否可见
	public void setRightIconVisible(boolean b){
		View v=(View)rightIcon.getParent();
		if(b){
		   v.setVisibility(View.VISIBLE);
		}else{
		   v.setVisibility(View.GONE);
		}
	}
	
	//获取Layout的View
	public LinearLayout getLayoutView(){
		// Inflated without a parent, so initView can attach it with its own layout params.
		return (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.header_layout, null);
	}
	//getter and setter
	public ImageView getRightIcon() {
		return rightIcon;
	}

	public ImageView getLeftIcon() {
		return leftIcon;
	}

	public UyTextView getTitleText() {
		return titleText;
	}

	/**
	 * Replaces only the stored reference. The view already in the layout is left in place.
	 */
	public void setRightIcon(ImageView rightIcon) {
		this.rightIcon = rightIcon;
	}

	public void setLeftIcon(ImageView leftIcon) {
		this.leftIcon = leftIcon;
	}

	public void setTitleText(UyTextView titleText) {
		this.titleText = titleText;
	}

	public UyTextView getRightText() {
		return rightText;
	}
	public void setRightText(UyTextView rightText) {
		this.rightText = rightText;
	}
	public Drawable getRightIconSrc() {
		return rightIconSrc;
	}
	public Drawable getLeftIconSrc() {
		return leftIconSrc;
	}
	
	public void setTextColor(int textColor){
		this.textColor=textColor;
		titleText.setTextColor(this.textColor);
	}
	
	public void setRightIconSrc(Drawable rightIconSrc) {
		this.rightIconSrc = rightIconSrc;
		// Runs afterInit again so the icon and its container visibility update at once.
		afterInit();
	}
	public void setLeftIconSrc(Drawable leftIconSrc) {
		this.leftIconSrc = leftIconSrc;
		afterInit();
	}
	@Override
	public void onClick(View v) {
		if(headerItemClick!=null){
			// A view with no id (View.NO_ID is -1) is reported as the header itself.
			if(v.getId()==-1){
				headerItemClick.itemClick(this);
			}else{
				headerItemClick.itemClick(v);
			}
		}
	}
	
	public void setTitle(String title){
		this.title=title;
		afterInit();
	}
	
	public void setRightText(String title){
		// Runs afterInit again, so non-null text shows and the right icon hides.
		this.rightTitle=title;
		afterInit();
	}
	
	public void setHeaderItemClick(HeaderItemClick headerItemClick) {
		this.headerItemClick = headerItemClick;
	}


	public View getView() {
		return view;
	}
	
	
	
}
