/*
 * Draws a 2-pixel #eeeeee divider under RecyclerView items, inset 56dp from the left padding and
 * 12dp from the right edge. When sortType is 3 every item gets a divider. Otherwise tags, indexed
 * by adapter position, decide: an item gets a divider only when its tag equals the next item's
 * tag. getItemOffsets reserves the space and onDraw paints into it with the same rule, so the two
 * must change together.
 */
package com.tallanix.bhc.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltevik.zlplibrary.utils.UIUtils;
import com.seltevik.zlplibrary.utils.Utils;

import java.util.List;

public class CollectDivideItemDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint;
    private Context mContext;
    /**
     * The value is in raw pixels and is used both as the reserved bottom offset and as the drawn
     * height; unlike the insets, it is not converted from dp.
     */
    private int divideHeight = 2;
    private int sortType;
    private List<String> tags;

    public CollectDivideItemDecoration(Context context) {
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#eeeeee"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Example with tags [A, A, B]: item 0 gets the gap, item 1 does not because A differs from
        // B, and item 2 is last so it never does; a position of -1 fails the range check.
        if (sortType == 3) {
            outRect.set(0, 0, 0, divideHeight);
        } else if (!Utils.listIsEmpty(tags) && position >= 0 && position < tags.size() - 1) {
            //与下一项同组时才留出分割线
            if (tags.get(position).equals(tags.get(position + 1))) {
                outRect.set(0, 0, 0, divideHeight);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int left = parent.getPaddingLeft() + UIUtils.dip2px(mContext, 56);
            int right = parent.getWidth() - UIUtils.dip2px(mContext, 12);
            int topY = view.getBottom() + params.bottomMargin;
            int bottomY = topY + divideHeight;
            int position = parent.getChildAdapterPosition(view);
            if (sortType == 3) {
                c.drawRect(left, topY, right, bottomY, mPaint);
            } else {
                // Leaves onDraw entirely rather than skipping one child; with null or empty tags,
                // no child in this mode would get a divider anyway.
                if (Utils.listIsEmpty(tags)) return;
                if (position >= 0 && position < tags.size() - 1) {
                    if (tags.get(position).equals(tags.get(position + 1))) {
                        c.drawRect(left, topY, right, bottomY, mPaint);
                    }
                }
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    public CollectDivideItemDecoration setTags(List<String> tags) {
        // Keeps the caller's list itself, so later changes to that list affect the next layout and
        // draw passes.
        this.tags = tags;
        return this;
    }

    public CollectDivideItemDecoration setSortType(int sortType) {
        this.sortType = sortType;
        return this;
    }
}
