/*
 * Two callbacks with identical parameters for drawing group headers onto a RecyclerView's Canvas,
 * each given a fill paint, a text paint, an offsets array, the first visible position and the
 * parent list.
 */
package com.tallanix.bhc.listener;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;

public interface OnDrawItemDecorationListener {
    /**
     * @param offsets            绘制间距
     */
    void onDrawGroupHeader(Canvas c, Paint p, TextPaint tp, int[] offsets, int firstVisiPos, RecyclerView parent);

    /**
     * @param offsets            绘制间距
     */
    void onDrawSuspensionGroupHeader(Canvas c, Paint p, TextPaint tp, int[] offsets, int firstVisiPos, RecyclerView parent);
}
