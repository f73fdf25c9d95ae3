/*
 * Text view that applies the Uyghur asset font from every constructor, without reshaping its text
 * as UyButton does.
 */
package com.nordavex.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.nordavex.base.tool.UyTypeFace;

public class UyTextView extends AppCompatTextView {

	public UyTextView(Context context) {
		super(context);
		init();
	}

	public UyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public UyTextView(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 初始化Typeface
	 */
	private void init() {
		// UyTypeFace creates a fresh Typeface on each call, so every view reads the font asset
		// again instead of sharing the instance cached in Uyghur.
		Typeface typeface = UyTypeFace.getUyThinFont(getContext());
		if (typeface != null) {
			setTypeface(typeface);
		}
	}
}
