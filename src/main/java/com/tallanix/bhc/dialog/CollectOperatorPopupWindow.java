/*
 * A bottom-anchored-style popup with restore, delete and cancel actions that forwards the user's
 * choice to OnOperatorListener. Cancel always closes the popup, while restore and delete close it
 * only after a listener has been called.
 */
package com.tallanix.bhc.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallanix.bhc.R;

public class CollectOperatorPopupWindow extends PopupWindow implements View.OnClickListener {

    public interface OnOperatorListener{
        void onRestore();
        void onDelete();
    }
    /**
     * While this is null, the restore and delete buttons leave the popup open and do nothing.
     */
    private OnOperatorListener mOnOperatorListener;
   private Context mContext;

    public CollectOperatorPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_collect_operator, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        setBackgroundDrawable(new ColorDrawable(0));

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_delete = view.findViewById(R.id.tv_delete);
        TextView tv_restore = view.findViewById(R.id.tv_restore);
        tv_cancel.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_restore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Delete and restore notify the listener before dismissing, so the caller runs its action
        // while the popup is still on screen.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_delete:
                if (mOnOperatorListener != null) {
                    mOnOperatorListener.onDelete();
                    dismiss();
                }
                break;
            case R.id.tv_restore:
                if (mOnOperatorListener != null) {
                    mOnOperatorListener.onRestore();
                    dismiss();
                }
                break;

        }
    }

    /**
     * Replaces any earlier listener; passing null turns the restore and delete buttons into
     * no-ops.
     */
    public void setOnOperatorListener(OnOperatorListener onOperatorListener){
        this.mOnOperatorListener=onOperatorListener;
    }
}
