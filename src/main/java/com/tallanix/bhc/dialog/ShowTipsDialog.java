/*
 * Shows a single-action tips dialog with a title, body, close icon and one button. The constructor
 * inflates the layout and wires the close icon and the button to onClick. The close icon always
 * dismisses, while the button runs OnShowTipsClickListener and then dismisses. Text is supplied
 * through setTitle, setContent and setBtText. Unlike the message dialogs, a touch outside cancels
 * it.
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

public class ShowTipsDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvButton;
    public ShowTipsDialog(@NonNull Context context) {
        this(context , R.style.MyDialogStyle);
    }

    public ShowTipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext=context;
        init();
    }

    private void init(){
        View view= LayoutInflater.from(mContext).inflate(R.layout.dialog_show_tips,null);
        setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The width is 310 dp in pixels, slightly wider than the message dialogs.
        params.width = UIUtils.dip2px(mContext, 310);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setContentView(view, params);

        ImageView iv=view.findViewById(R.id.iv_close);
        mTvTitle =view.findViewById(R.id.tv_title);
        mTvContent =view.findViewById(R.id.tv_content);
        mTvButton =view.findViewById(R.id.tv_button);

        iv.setOnClickListener(this);
        mTvButton.setOnClickListener(this);
    }
    private OnShowTipsClickListener mOnShowTipsClickListener;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            // The dismissal sits inside the null check, so with no listener set the button does
            // nothing and the dialog stays up.
            case R.id.tv_button:
                if (mOnShowTipsClickListener!=null){
                    mOnShowTipsClickListener.onClick();
                    dismiss();
                }
                break;
        }
    }

    public void setOnShowTipsClickListener(OnShowTipsClickListener onShowTipsClickListener) {
        mOnShowTipsClickListener = onShowTipsClickListener;
    }

    /**
     * This String overload sits beside Dialog's setTitle(CharSequence); a String argument binds
     * here and fills the layout's title view, while a CharSequence argument goes to Dialog's
     * version.
     */
    public void setTitle(String title){
        mTvTitle.setText(title);
    }

    /**
     * Sets the body text.
     */
    public void setContent(String content){
        mTvContent.setText(content);
    }
    public void setBtText(String text){
        mTvButton.setText(text);
    }
    /**
     * Gives callers direct access to the body view, for example to change its styling beyond plain
     * text.
     */
    public TextView getTvContent() {
        return mTvContent;
    }

    public interface OnShowTipsClickListener{
        void onClick();
    }
}
