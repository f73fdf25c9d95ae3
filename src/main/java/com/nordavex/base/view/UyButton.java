/*
 * Button that, from every constructor, takes the cached Uyghur font and reshapes its text,
 * including any text inflated from XML.
 */
package com.nordavex.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.nordavex.base.plugin.uyghur.Uyghur;

public class UyButton extends AppCompatButton {
	private Typeface typeface;

	public UyButton(Context context) {
		super(context);
		init(context);
	}

	public UyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UyButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 初始化
	 * @param context
	 */
	private void init(Context context) {
		// Uses the typeface cached in Uyghur, so all buttons share one instance.
		typeface = Uyghur.getUgTf(context);
		if (typeface != null) {
			setTypeface(typeface);
		}
		// Sends the inflated text back through the String overload below so that it gets reshaped.
		setText(getText().toString());
	}

	/**
	 * Only this String overload reshapes; calls that pass another CharSequence type reach the
	 * superclass setter unchanged.
	 */
	public void setText(String text) {
		super.setText(Uyghur.reshape(text));
	}

}
