/*
 * Draws a square ring progress indicator with two layers: a full circle in firstColor, and on top
 * of it an arc in secondColor that starts at twelve o'clock and sweeps clockwise in proportion to
 * currentValue / maxValue. The constructor reads the colors and ring width from XML attributes and
 * sets up one shared Paint. The setters update fields and call invalidate(), and onDraw then
 * recomputes the arc from the stored state. setProgress can jump straight to a value or animate
 * from 0 to it.
 */
package com.tallanix.bhc.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.tallanix.bhc.R;
import com.seltevik.zlplibrary.utils.UIUtils;

public class StorageSizeProgressBar extends View {

    /**
     * One Paint is shared by the ring and the arc; drawCircle sets its color, style and cap on
     * every draw, so any change made elsewhere only holds until the next draw.
     */
    private Paint circlePaint;
    private int firstColor;// 第一圈的颜色
    private int secondColor;// 第二圈的颜色
    private int circleWidth;// 圆环的宽度
    /**
     * Sweep in degrees; drawCircle recomputes it from currentValue each time, so writing it
     * directly has no lasting effect.
     */
    private float alphaAngle;// 走过的角度
    private int maxValue = 100;// 进度的最大值
    /**
     * Kept in 0..100 by both setProgress overloads; the animator writes it frame by frame without
     * clamping.
     */
    private int currentValue = 0;// 当前进度

    public StorageSizeProgressBar(Context context) {
        this(context, null);
    }

    public StorageSizeProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StorageSizeProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values are read by fixed position in the StorageCircleProgressBar styleable array, so
        // reordering that array's attributes changes which value lands in which field.
        TypedArray localTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StorageCircleProgressBar, defStyleAttr, 0);
        firstColor = localTypedArray.getColor(2, Color.LTGRAY);
        secondColor = localTypedArray.getColor(3, Color.RED);
        // Ring width in pixels, with a default from UIUtils.dip2px(context, 5); it is also the
        // Paint stroke width.
        circleWidth = localTypedArray.getDimensionPixelSize(1, UIUtils.dip2px(context,5));
        localTypedArray.recycle();
        // 创建画笔
        this.circlePaint = new Paint();
        this.circlePaint.setAntiAlias(true);// 抗锯齿
        this.circlePaint.setDither(true);// 防抖动
        this.circlePaint.setStrokeWidth(this.circleWidth);// 圆环的宽度
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec mode is ignored and only the sizes are used; the smaller one becomes both
        // sides, so a 300x200 slot measures 200x200.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // 取宽高中较小的值，保证控件为正方形
        setMeasuredDimension(Math.min(width, height), Math.min(width, height));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // 获取圆心的x坐标
        int centre = getWidth() / 2;
        // 圆环的半径
        int radius = centre - this.circleWidth / 2;
        drawCircle(canvas, centre, radius);
    }

    /**
     * 绘制圆形圆环
     *
     * @param canvas
     * @param centre
     * @param radius
     */
    private void drawCircle(Canvas canvas, int centre, int radius) {
        // 设置边框第一圈的颜色
        this.circlePaint.setColor(this.firstColor);
        // 设置圆环的空心
        this.circlePaint.setStyle(Paint.Style.STROKE);
        // 画出圆环
        canvas.drawCircle(centre, centre, radius, this.circlePaint);
        // 用于定义圆弧的形状和大小的界限
        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
        // 画出圆弧
        this.circlePaint.setColor(this.secondColor);
        // 设置圆环两端的形状，建议使用ROUND圆边
        this.circlePaint.setStrokeCap(Paint.Cap.ROUND);
        // Converts progress to degrees, e.g. currentValue 45 with maxValue 100 gives 45 * 360 /
        // 100 = 162 degrees.
        alphaAngle = currentValue * 360.0f / maxValue * 1.00f;
        // Start angle -90 is the top of the circle, and positive sweeps go clockwise; useCenter
        // false draws only the stroked arc, not a pie wedge.
        canvas.drawArc(oval, -90, alphaAngle, false, this.circlePaint);
    }


    /**
     * 圆环的宽度设置
     *
     * @param mWidth
     */
    public void setCircleWidth(int mWidth) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so mWidth is taken in dp and cast down to whole
        // pixels; the radius in onDraw uses this new width on the next draw.
        this.circleWidth = (int) TypedValue.applyDimension(1, mWidth, getResources().getDisplayMetrics());
        circlePaint.setStrokeWidth(this.circleWidth);
        invalidate();
    }

    /**
     * 设置第一圈的颜色
     *
     * @param paramInt
     */
    public void setFirstColor(int paramInt) {
        this.firstColor = paramInt;
        this.circlePaint.setColor(this.firstColor);
        invalidate();
    }

    /**
     * 设置第二圈的颜色
     *
     * @param secondColor
     */
    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
        this.circlePaint.setColor(this.secondColor);
        invalidate();
    }

    /**
     * 设置当前进度
     *
     * @param paramInt
     */
    public void setProgress(int paramInt) {
        // With maxValue 100 this leaves the percentage unchanged, so 45 stays 45; the value is
        // then clamped to 0..100, so -5 becomes 0 and 130 becomes 100.
        paramInt = maxValue * paramInt / 100;
        if (paramInt < 0) {
            paramInt = 0;
        }
        if (paramInt > 100) {
            paramInt = 100;
        }
        currentValue = paramInt;
        invalidate();
    }

    /***
     * 启动动画设置进度
     *
     * @param paramInt
     * @param animation
     */
    public void setProgress(int paramInt, boolean animation) {
        int value = maxValue * paramInt / 100;
        if (value < 0) {
            value = 0;
        }
        if (value > 100) {
            value = 100;
        }
        if (animation) {
            // Each call starts a new animation from 0, not from the current value, and it runs
            // alongside any animator already running.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, value);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentValue = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
            // The overshoot makes the animated value pass the target briefly before settling back
            // on it, so the arc sweeps a little past the target for a moment.
            valueAnimator.setInterpolator(new OvershootInterpolator());
            valueAnimator.setDuration(1200);
            valueAnimator.start();
        } else {
            // The raw percentage is passed on, not the converted value, because the one-argument
            // overload does its own scaling and clamping.
            setProgress(paramInt);
        }
    }
}
