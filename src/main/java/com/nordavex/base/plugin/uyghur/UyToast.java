/*
 * Shows a short toast from an inflated custom layout, with its text drawn in the Uyghur font and
 * reshaped before display; each call builds and shows a new Toast.
 */
package com.nordavex.base.plugin.uyghur;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nordavex.base.R;

public class UyToast {
	/**
	 * 
	 * @param context
	 * @param text
	 * @category:用法：UyToast.uyToast(this, "ئۇيغۇر تىلىدا توست تەشۋىقات");
	 */
	public static void uyToast(Context context, String text) {
		LayoutInflater infService = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		View layout = infService.inflate(R.layout.uyghur_toast, null);

		// getTextView sets the font and reshapes the layout's own placeholder text, which is then
		// overwritten with the reshaped argument a few steps later.
		TextView uyText = Uyghur.getTextView(context,
				(TextView) layout.findViewById(R.id.toast_text));
		// Alpha runs from 0 to 255, so 200 leaves the background about 78 percent opaque.
		uyText.getBackground().setAlpha(200);// 设置透明度
		uyText.setText(Uyghur.reshape(text));// 文本形式化
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		// The toast is centred vertically, then moved 200 pixels down by the y offset.
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 200);
		toast.setView(layout);
		toast.show();
	}

	private static int textColor = Color.BLACK;
	private static int bgColor = Color.parseColor("#00000000");

	public static void setTextColor(int color) {
		textColor = color;
	}

	public static void setBGColor(int color) {
		bgColor = color;
	}
}
