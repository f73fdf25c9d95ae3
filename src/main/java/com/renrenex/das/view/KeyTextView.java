/*
 * A text view that draws a gray border around its bounds and then draws its text on top.
 */
package com.renrenex.das.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.nordavex.base.view.UyTextView;

public class KeyTextView extends UyTextView{

	private int sroke_width = 1;

	public KeyTextView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.GRAY);

		// Subtracting the stroke width keeps the right and bottom lines inside the view; for
		// example, with width 100 the right edge is drawn at x = 99.
		canvas.drawLine(0, 0, this.getWidth() - sroke_width, 0, paint); // 上
		canvas.drawLine(0, 0, 0, this.getHeight() - sroke_width, paint); // 左
		canvas.drawLine(this.getWidth() - sroke_width, 0, this.getWidth() - sroke_width, this.getHeight() - sroke_width, paint); // 右
		canvas.drawLine(0, this.getHeight() - sroke_width, this.getWidth() - sroke_width, this.getHeight() - sroke_width, paint); // 下

		super.onDraw(canvas);
	}
}
