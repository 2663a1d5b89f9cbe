/*
 * Inflates a title bar layout into itself and exposes its left area, title text and right area.
 * The right area shows either a text or an icon, and setting one hides the other. By default the
 * left area finishes the hosting activity. setLeftClickListener replaces that behaviour, because a
 * view holds only one click listener.
 */
package com.seltevik.zlplibrary.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltevik.zlplibrary.R;

/**
 * The title bar: back area (rl_left, finishes the activity unless another listener is set),
 * the title, and a right area (rl_right) showing either a text or an icon.
 */
public class TitleView extends RelativeLayout {

    private final RelativeLayout mRlLeft;
    private final RelativeLayout mRlRight;
    private final TextView mTvTitle;
    private final TextView mTvRight;
    private final ImageView mIvRight;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true places the layout's views directly under this RelativeLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.zlp_title_view, this, true);
        mRlLeft = findViewById(R.id.rl_left);
        mRlRight = findViewById(R.id.rl_right);
        mTvTitle = findViewById(R.id.zlp_tv_title);
        mTvRight = findViewById(R.id.zlp_tv_right);
        mIvRight = findViewById(R.id.zlp_iv_right);
        // getContext() is an Activity only when the view was inflated with one. With a wrapped
        // context the default back tap does nothing.
        mRlLeft.setOnClickListener(v -> {
            if (getContext() instanceof Activity) ((Activity) getContext()).finish();
        });
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setRightContent(String text) {
        mTvRight.setText(text);
        mTvRight.setVisibility(VISIBLE);
        mIvRight.setVisibility(GONE);
    }

    public void setRightResId(int resId) {
        mIvRight.setImageResource(resId);
        mIvRight.setVisibility(VISIBLE);
        mTvRight.setVisibility(GONE);
    }

    /** colorRes: a colour resource id. */
    public void setRightTextColor(int colorRes) {
        // Takes a colour resource id, not a colour value. ContextCompat resolves it against the
        // current theme.
        mTvRight.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public RelativeLayout getLeftRl() {
        return mRlLeft;
    }

    public RelativeLayout getRightRl() {
        return mRlRight;
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        mRlLeft.setOnClickListener(listener);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        mRlRight.setOnClickListener(listener);
    }
}
