/*
 * A full-screen popup with four category choices: video, document, picture and music. Each choice
 * calls the matching OnClassicListener method and then closes the popup. Tapping anywhere else on
 * the content view closes it without calling anything.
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

public class CategoryPopupwindow extends PopupWindow implements View.OnClickListener{

    public interface OnClassicListener{
        void onVideo();
        void onDocument();
        void onPicture();
        void onMusic();
    }
    /**
     * Stays null until setOnClassicListener runs; while it is null, tapping a category neither
     * calls anything nor dismisses the popup.
     */
    private OnClassicListener mOnClassicListener;
    public CategoryPopupwindow(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_category, null);
        setContentView(view);
        // With both sizes set to MATCH_PARENT the content view covers the screen, so its root
        // click listener below handles taps outside the four options.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.CategoryPopupWindowAnimation);
        // A transparent background is set, so only the inflated layout is visible behind the
        // options.
        setBackgroundDrawable(new ColorDrawable(0));

        TextView tv_video = view.findViewById(R.id.tv_video);
        TextView tv_document = view.findViewById(R.id.tv_document);
        TextView tv_picture = view.findViewById(R.id.tv_picture);
        TextView tv_music = view.findViewById(R.id.tv_music);
        tv_video.setOnClickListener(this);
        tv_document.setOnClickListener(this);
        tv_picture.setOnClickListener(this);
        tv_music.setOnClickListener(this);
        // Taps on the root view dismiss the popup; taps on the option TextViews are handled by
        // this class's onClick instead.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case calls the listener first and then dismisses, so the caller acts while the
        // popup is still showing.
        switch (v.getId()){
            case R.id.tv_document:
                if (mOnClassicListener!=null){
                    mOnClassicListener.onDocument();
                    dismiss();
                }
                break;
            case R.id.tv_music:
                if (mOnClassicListener!=null){
                    mOnClassicListener.onMusic();
                    dismiss();
                }
                break;
            case R.id.tv_picture:
                if (mOnClassicListener!=null){
                    mOnClassicListener.onPicture();
                    dismiss();
                }
                break;
            case R.id.tv_video:
                if (mOnClassicListener!=null){
                    mOnClassicListener.onVideo();
                    dismiss();
                }
                break;
        }
    }

    /**
     * Should be set before the popup is shown; otherwise taps on the options do nothing.
     */
    public void setOnClassicListener(OnClassicListener onClassicListener) {
        this.mOnClassicListener = onClassicListener;
    }
}
