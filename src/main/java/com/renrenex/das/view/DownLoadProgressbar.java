/*
 * Draws a pill-shaped bar: a rounded track over the full size, a rounded fill whose width is the
 * current value's share of the maximum, and a centred percentage. Both setters store a value and
 * call invalidate, so onDraw recomputes everything from the two fields.
 */
package com.renrenex.das.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renrenex.das.R;

/**
 * A horizontal download bar: a track, the part done in the base colour, and the percentage in
 * the middle. The caller sets the maximum once and then the current value as it changes.
 */
public class DownLoadProgressbar extends View {

    private int maxValue = 100;
    private int currentValue;
    private Paint trackPaint;
    private Paint progressPaint;
    private Paint textPaint;
    /**
     * One rectangle is reused for both shapes, so onDraw allocates nothing per frame.
     */
    private RectF rect = new RectF();

    public DownLoadProgressbar(Context context) {
        this(context, null);
    }

    public DownLoadProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(context.getResources().getColor(R.color.line_color));
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(context.getResources().getColor(R.color.base_color));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Paint text size is in pixels, so 12 is scaled by density to act as 12 dp.
        textPaint.setTextSize(12 * density);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        // Only an exact height is honoured; wrap_content or an unspecified height falls back to 20
        // dp. The width comes from the spec in every mode.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            height = (int) (20 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // Half the height as the corner radius turns each end into a semicircle.
        float radius = height / 2;
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // Clamped to 0..1, and 0 when the maximum is not positive, so there is no division by
        // zero. For example, 30 of 120 gives 0.25 and 150 of 100 gives 1.
        float fraction = maxValue > 0 ? Math.max(0f, Math.min(1f, (float) currentValue / maxValue)) : 0f;
        if (fraction > 0) {
            rect.set(0, 0, width * fraction, height);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
        int percent = (int) (fraction * 100);
        // Ascent is negative and larger in size than descent, so this puts the baseline below the
        // middle by half their difference, centring the text vertically.
        float baseline = height / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(percent + "%", width / 2, baseline, textPaint);
    }
}
