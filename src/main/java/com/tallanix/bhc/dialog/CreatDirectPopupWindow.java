/*
 * An action sheet for a directory screen offering picture upload, video upload, new folder, new
 * document, delete, save image and cancel. Each action calls one method of
 * OnCreateDirectPopupListener and then closes the sheet. Callers switch between layouts with
 * setShowDelete, setSaveImgToPhone and setAddDirCreateDocInvissible, which only change view
 * visibility and are meant to be called before showing. Some actions also clear the session's
 * continue-upload flag before notifying the listener.
 */
package com.tallanix.bhc.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallanix.bhc.R;
import com.tallanix.bhc.listener.OnCreateDirectPopupListener;
import com.tallanix.bhc.util.Session;

public class CreatDirectPopupWindow extends PopupWindow implements View.OnClickListener{

    private OnCreateDirectPopupListener mOnCreateDirectPopupListener;
    /**
     * Group holding the adding actions; both setShowDelete and setSaveImgToPhone hide it to make
     * room for their single action.
     */
    private LinearLayout mLlAdd;
    private TextView mTvCreate;
    private TextView mTvCreateDoument;
    private TextView mTvDelete;
    /**
     * Group whose visibility setAddDirCreateDocInvissible turns off.
     */
    private LinearLayout mLlCreate;
    /**
     * Kept as a plain View because only its visibility and click handling are used.
     */
    private View tvSave;

    public void setOnCreateDirectPopupListener(OnCreateDirectPopupListener onCreateDirectPopupListener) {
        this.mOnCreateDirectPopupListener = onCreateDirectPopupListener;
    }

    public CreatDirectPopupWindow(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_create_directory, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        setBackgroundDrawable(new ColorDrawable(0));
        // All views come from the single inflated layout, so the visibility setters below work as
        // soon as the constructor returns.
        mLlAdd = view.findViewById(R.id.ll_add);
        TextView tvUploadPic = view.findViewById(R.id.tv_upload_pic);
        TextView tvUploadVideo = view.findViewById(R.id.tv_upload_video);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        mTvCreate = view.findViewById(R.id.tv_create);
        mTvCreateDoument = view.findViewById(R.id.tv_create_document);
        mTvDelete = view.findViewById(R.id.tv_delete);
        tvSave = view.findViewById(R.id.tv_save);
        mLlCreate = view.findViewById(R.id.ll_create);
        tvUploadPic.setOnClickListener(this);
        tvUploadVideo.setOnClickListener(this);
        mTvCreate.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        mTvCreateDoument.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_upload_pic:
                if (mOnCreateDirectPopupListener!=null){
                    // Picture upload, video upload and document creation clear Session's
                    // continue-upload flag before the listener runs, so the listener sees false;
                    // folder creation, delete and save leave the flag unchanged.
                    Session.setIsContinueUpload(false);
                    mOnCreateDirectPopupListener.onUpLoadPic();
                    dismiss();
                }
                break;
            case R.id.tv_upload_video:
                if (mOnCreateDirectPopupListener!=null){
                    Session.setIsContinueUpload(false);
                    mOnCreateDirectPopupListener.onUpLoadVideo();
                    dismiss();
                }
                break;
            case R.id.tv_create:
                if (mOnCreateDirectPopupListener!=null){
                    mOnCreateDirectPopupListener.onCreate();
                    dismiss();
                }
                break;
            case R.id.tv_create_document:
                if (mOnCreateDirectPopupListener!=null){
                    Session.setIsContinueUpload(false);
                    mOnCreateDirectPopupListener.onCreateDocument();
                    dismiss();
                }
                break;
            case R.id.tv_delete:
                // Like every action here, delete is ignored and the popup stays open when no
                // listener has been set.
                if (mOnCreateDirectPopupListener!=null){
                    mOnCreateDirectPopupListener.onDeleteFile();
                    dismiss();
                }
                break;
            case R.id.tv_save:
                if (mOnCreateDirectPopupListener!=null){
                    mOnCreateDirectPopupListener.onSaveImgToPhone();
                    dismiss();
                }
                break;
        }
    }

    /**
     * Switches the sheet to delete mode: hides the adding group and shows the delete action.
     */
    public void setShowDelete(){
        mLlAdd.setVisibility(View.GONE);
        mTvDelete.setVisibility(View.VISIBLE);
    }
    /**
     * Switches the sheet to save mode: hides the adding group and shows the save-image action.
     */
    public void setSaveImgToPhone(){
        mLlAdd.setVisibility(View.GONE);
        tvSave.setVisibility(View.VISIBLE);
    }
    /**
     * Hides only the create group and leaves the remaining actions visible.
     */
    public void setAddDirCreateDocInvissible(){
        mLlCreate.setVisibility(View.GONE);
    }
}
