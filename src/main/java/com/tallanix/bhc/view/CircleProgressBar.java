/*
 * Draws a circular progress indicator: each setter stores its value and calls invalidate, and
 * onDraw redraws a full background ring and then a foreground arc. The arc's sweep is the progress
 * share of the maximum. A single Paint is shared by both arcs, so its color is reset before each
 * draw.
 */
package com.tallanix.bhc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.seltevik.zlplibrary.utils.UIUtils;

/**
 * A grey ring with a blue arc from 12 o'clock for progress out of maxProgress.
 */
public class CircleProgressBar extends View {
    /**
     * The two arcs take turns with this paint, so onDraw sets the color before each drawArc call.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mOval = new RectF();
    private int mMaxProgress = 100;
    private int mProgress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 2dp wide, converted to pixels for the screen density.
        mPaint.setStrokeWidth(UIUtils.dip2px(context, 2));
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mPaint.getStrokeWidth() / 2;
        // The oval is inset by half the stroke on every side, because a stroke straddles its path
        // and would otherwise be clipped at the view's edges.
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setColor(Color.parseColor("#e6e6e6"));
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(Color.parseColor("#4786FA"));
        // The sweep starts at -90° (top) and runs clockwise: 30 of 100 gives 360 * 30 / 100 =
        // 108°. A maximum of zero or less gives no arc instead of a division by zero.
        canvas.drawArc(mOval, -90, mMaxProgress > 0 ? 360f * mProgress / mMaxProgress : 0, false, mPaint);
    }
}
