/*
 * Draws a horizontal step indicator along the layout's vertical middle: count + 1 circles joined
 * by count lines. The circle whose 1-based number equals selectIndex is drawn as a ring with a
 * filled dot in the base colour, and the others as plain rings. The selection comes from XML or
 * setSelectIndex, and each change redraws the view.
 */
package com.renrenex.das.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renrenex.das.R;

public class HasLineLayout extends LinearLayout {
    private int count = 3;                      //线段的个数
    private Paint paint;                        //画笔,画线,画点
    private Paint selectPaint;                  //选定的点画笔
    private Paint selectPointPaint;             //选定的点的小点画笔
    private float radius = 20;                  //点的半径
    private float strokeWidth = 2;              //点的边大小
    /**
     * -1, or any value outside 1..count+1, leaves every circle unselected.
     */
    private int selectIndex = -1;               //选定的点,从1开始

    public HasLineLayout(Context context) {
        super(context);
        init();
    }

    public HasLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Runs after init() so a value from XML replaces the default.
        init(attrs);
    }

    public HasLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        init(attrs);
    }

    //初始化属性
    public void init(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HasLineLayout);
        // Index 0 is the first attribute of the HasLineLayout styleable array.
        selectIndex = a.getInt(0, -1);
        a.recycle();
    }

    private void init() {
        // A layout draws nothing of its own by default; onDraw must run even without a background.
        setWillNotDraw(false);
        paint = new Paint();
        selectPaint = new Paint();
        selectPointPaint = new Paint();
        // Replaces the field defaults with sizes from resources, so the radius is a third of the
        // normal icon size.
        radius = getResources().getDimension(R.dimen.normal_icon_size) / 3;
        strokeWidth = getResources().getDimension(R.dimen.strokeWidth);
        paint.setColor(getResources().getColor(R.color.second_base_color));
        selectPaint.setColor(getResources().getColor(R.color.base_color));
        selectPointPaint.setColor(getResources().getColor(R.color.base_color));

        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        selectPaint.setStrokeWidth(strokeWidth);
        selectPaint.setAntiAlias(true);
        selectPaint.setStyle(Paint.Style.STROKE);

        selectPointPaint.setStrokeWidth(strokeWidth);
        selectPointPaint.setAntiAlias(true);
        selectPointPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example with count 3, width 300 and temp 10: circles are centred at 10, 100, 200 and
        // 290. The lines run 20–90, 110–190 and 210–280.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float startX = 0;
        float endX = 0;
        // Circles and lines sit on the vertical centre.
        height /= 2;
        // A circle's outer edge is this far from its centre, so lines start and stop this far from
        // each centre.
        float temp = radius + strokeWidth;
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                // The first circle is placed temp in from the left edge so its stroke is not
                // clipped.
                startX = (endX + temp);
                if (selectIndex == (i + 1)) {
                    canvas.drawCircle(startX, height, radius, selectPaint);
                    canvas.drawCircle(startX, height, radius / 2, selectPointPaint);
                } else {
                    canvas.drawCircle(startX, height, radius, paint);
                }
            }
            if (i == (count - 1)) {
                // The last segment ends 2 × temp from the right so the final circle fits inside
                // the width.
                endX = width - 2 * temp;
            } else {
                // This is integer division, since i, width and count are all ints, so the segment
                // ends fall on whole pixels before temp is subtracted.
                endX = (i + 1) * width / count - temp;
            }
            startX = (startX + temp);
            // Lines always use the unselected paint, whatever the selection.
            canvas.drawLine(startX, height, endX, height, paint);

            startX = (endX + temp);

            // The circle after segment i is number i + 2, since the first circle is number 1.
            if (selectIndex == (i + 2)) {
                canvas.drawCircle(startX, height, radius, selectPaint);
                canvas.drawCircle(startX, height, radius / 2, selectPointPaint);
            } else {
                canvas.drawCircle(startX, height, radius, paint);
            }
        }
        // Children are drawn after this, on top of the indicator.
        super.onDraw(canvas);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // Redraws so the new selection shows at once.
        invalidate();
    }
}
