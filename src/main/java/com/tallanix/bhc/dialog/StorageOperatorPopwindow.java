/*
 * Offers a small two-item popup for storage actions, backing up and viewing storage information.
 * The constructor inflates the layout, makes this object the click handler for both items and sets
 * the window to wrap its content, be focusable and close on outside touches. Unlike the sort
 * popup, it is not shown during construction, so the caller must show it. Clicks go to
 * OnOperatorListener, and the popup does not dismiss itself.
 */
package com.tallanix.bhc.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallanix.bhc.R;

public class StorageOperatorPopwindow extends PopupWindow implements View.OnClickListener{

    private View mainView;
    private Activity mActivity;
    /**
     * These are final because they are assigned once in the constructor from the inflated layout.
     */
    private final TextView mTvBackUps;
    private final TextView mTvMsg;

    public StorageOperatorPopwindow(Activity activity) {
        super(activity);
        mActivity = activity;
        // 装入布局文件
        mainView = LayoutInflater.from(mActivity).inflate(R.layout.view_storage_operator_layout, null);
        mTvBackUps=mainView.findViewById(R.id.tv_backups);
        mTvMsg=mainView.findViewById(R.id.tv_look_storage_msg);


        mTvBackUps.setOnClickListener(this);
        mTvMsg.setOnClickListener(this);
        setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置背景
        this.setBackgroundDrawable(dw);
        this.setFocusable(true);
        // 点到外部PopDialog消失
        this.setOutsideTouchable(true);
        // 设置点击空白处时，隐藏pop窗口
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Optional; with no listener set, item taps are ignored and the popup stays open.
     */
    private OnOperatorListener mOnOperatorListener;

    public void setOnOperatorListener(OnOperatorListener onOperatorListener) {
        mOnOperatorListener = onOperatorListener;
    }

    @Override
    public void onClick(View view) {
        // Clicks are routed by view id; any other id falls through without effect.
        switch (view.getId()){
            case R.id.tv_backups://备份
                if (mOnOperatorListener!=null){
                    mOnOperatorListener.onBackUps();
                }
                break;
            case R.id.tv_look_storage_msg://查看存储信息

                if (mOnOperatorListener!=null){
                    mOnOperatorListener.onLookMsg();
                }
                break;
        }
    }

    public interface OnOperatorListener{
        void onBackUps();
        void onLookMsg();
    }
}
