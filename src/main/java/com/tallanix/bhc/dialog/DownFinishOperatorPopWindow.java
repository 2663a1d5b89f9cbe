/*
 * Bottom popup with three actions for a downloaded file: open it with another app, delete it, or
 * cancel. The first two are forwarded to an optional listener, and every click closes the popup.
 */
package com.tallanix.bhc.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tallanix.bhc.R;

/**
 * Bottom popup for a finished download: open with another app, delete, cancel.
 */
public class DownFinishOperatorPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Callbacks for the two actions; cancel has no callback.
     */
    public interface OnDownFinishListenr {
        void onOpenOthers();

        void onDelete();
    }

    private OnDownFinishListenr mOnDownFinishListenr;

    public DownFinishOperatorPopWindow(Activity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.popupwindow_down_finish_operator, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and touchable outside, so touching outside the popup or pressing back closes
        // it.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        // A transparent background drawable; the layout's own background stays visible.
        setBackgroundDrawable(new ColorDrawable(0));
        view.findViewById(R.id.tv_other).setOnClickListener(this);
        view.findViewById(R.id.tv_delete).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * The listener may be null or unset; clicks then only close the popup.
     */
    public void setOnDownFinishListenr(OnDownFinishListenr onDownFinishListenr) {
        mOnDownFinishListenr = onDownFinishListenr;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_other:
                if (mOnDownFinishListenr != null) {
                    mOnDownFinishListenr.onOpenOthers();
                }
                break;
            case R.id.tv_delete:
                if (mOnDownFinishListenr != null) {
                    mOnDownFinishListenr.onDelete();
                }
                break;
            default:
                break;
        }
        // Runs for every click, including cancel and clicks with no listener.
        dismiss();
    }
}
