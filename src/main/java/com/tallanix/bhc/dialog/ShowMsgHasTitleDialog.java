/*
 * Shows a modal two-button message dialog with a title view, built the same way as the plain
 * message dialog but with a different layout. The constructor inflates the layout and routes both
 * buttons through onClick to one OnShowClicListener. The dialog does not dismiss itself on a tap,
 * so the listener decides. Body text goes through setContent, and the title text goes through
 * getTvTitle.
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

public class ShowMsgHasTitleDialog extends Dialog implements View.OnClickListener{
    private Context mContext;

    private TextView mTvContent;
    private TextView mTvLeft;
    private TextView mTvRight;
    private TextView mTvTitle;
    public ShowMsgHasTitleDialog(@NonNull Context context) {
        this(context ,R.style.MyDialogStyle);
    }

    public ShowMsgHasTitleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext=context;
        init();
    }

    private void init(){
        // Runs from the constructor; the title view is looked up here, so getTvTitle is non-null
        // after construction if the layout has tv_title.
        View view= LayoutInflater.from(mContext).inflate(R.layout.dialog_show_msg_has_title,null);
        setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fixed width of 300 dp in pixels, with the height wrapping the content.
        params.width = UIUtils.dip2px(mContext, 300);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setContentView(view, params);

        mTvContent=view.findViewById(R.id.tv_content);
        mTvLeft=view.findViewById(R.id.tv_left);
        mTvRight=view.findViewById(R.id.tv_right);
        mTvTitle = view.findViewById(R.id.tv_title);

        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }
    /**
     * Optional; taps with no listener set do nothing.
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

    /**
     * There is no setter for the title; Dialog's own setTitle is not overridden here, so the
     * heading view has to be set through this getter.
     */
    public TextView getTvTitle(){
        return mTvTitle;
    }

    public void setOnShowClicListener(OnShowClicListener onShowClicListener) {
        mOnShowClicListener = onShowClicListener;
    }

    public void setContent(String content){
        mTvContent.setText(content);
    }

    public interface OnShowClicListener{
        void onLeft();
        void onRight();
    }
}
