/*
 * A 310dp-wide confirmation dialog with one action button and a close icon, reporting the action
 * through OnShowTipsClickListener. The close icon always dismisses, while the action button
 * dismisses only after a listener has been called. The listener takes no arguments, so the caller
 * must already hold whatever data the action needs.
 */
package com.tallanix.bhc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanix.bhc.R;
import com.seltevik.zlplibrary.utils.UIUtils;

public class DeleteDialog extends Dialog implements View.OnClickListener {
    /**
     * Called once for each tap on the action button, before the dialog dismisses.
     */
    public interface OnShowTipsClickListener {
        void onClick();
    }

    /**
     * While this is null, the action button does nothing and the dialog stays open.
     */
    private OnShowTipsClickListener mOnShowTipsClickListener;
    private Context mContext;
    private TextView tvButton;

    public DeleteDialog(@NonNull Context context) {
        this(context, R.style.MyDialogStyle);
    }

    public DeleteDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete_transfer, null);
        // Looked up before setContentView; this works because the view was inflated directly and
        // does not depend on the dialog's window.
        tvButton = view.findViewById(R.id.tv_button);
        setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fixed at 310dp, converted to device pixels; height wraps the content.
        params.width = UIUtils.dip2px(mContext, 310f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setContentView(view, params);
        ImageView ivClose=view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        tvButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closing through the icon never notifies the listener, so callers can tell a cancel from
        // a confirm.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_button:
                if (mOnShowTipsClickListener != null) {
                    mOnShowTipsClickListener.onClick();
                    dismiss();
                }
                break;
        }
    }

    public void setOnShowTipsClickListener(OnShowTipsClickListener onShowTipsClickListener) {
        this.mOnShowTipsClickListener = onShowTipsClickListener;
    }
}
