/*
 * Shows a modal two-button warning dialog whose body is either free text or one of two preset
 * hints. Construction inflates the layout and wires both buttons to onClick, which forwards the
 * tap to the single OnShowClicListener without dismissing. setContent and setType both write the
 * same text view, so whichever is called last decides the text shown.
 */
package com.tallanix.bhc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanix.bhc.R;
import com.seltevik.zlplibrary.utils.UIUtils;

public class ShowMsgSystemDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    private TextView mTvContent;
    private TextView mTvLeft;
    private TextView mTvRight;
    public ShowMsgSystemDialog(@NonNull Context context) {
        this(context ,R.style.MyDialogStyle);
    }

    public ShowMsgSystemDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext=context;
        init();
    }

    private void init(){
        View view= LayoutInflater.from(mContext).inflate(R.layout.dialog_show_warning_dialog,null);
        setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fixed width of 300 dp in pixels; a touch outside does not close the dialog.
        params.width = UIUtils.dip2px(mContext, 300);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setContentView(view, params);

        mTvContent=view.findViewById(R.id.tv_content);
        mTvLeft=view.findViewById(R.id.tv_left);
        mTvRight=view.findViewById(R.id.tv_right);

        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }
    /**
     * Optional; while it is null, both buttons are inert.
     */
    private OnShowClicListener mOnShowClicListener;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_left:
                if (mOnShowClicListener!=null){
                    mOnShowClicListener.onLeft();
                }
                break;
            case R.id.tv_right:
                if (mOnShowClicListener!=null){
                    mOnShowClicListener.onRight();
                }
                break;
        }
    }

    public TextView getTvLeft() {
        return mTvLeft;
    }

    public TextView getTvRight() {
        return mTvRight;
    }


    public void setOnShowClicListener(OnShowClicListener onShowClicListener) {
        mOnShowClicListener = onShowClicListener;
    }


    public void setContent(String content){
        mTvContent.setText(content);
    }

    /**
     * Type 1 selects not_open_4g_hint, and any other value, including 0 or negative numbers,
     * selects open_4g_first_hint.
     */
    public void setType(int type){
        mTvContent.setText(type==1?mContext.getString(R.string.not_open_4g_hint):mContext.getString(R.string.open_4g_first_hint));
    }

    public interface OnShowClicListener{
        void onLeft();
        void onRight();
    }

}
