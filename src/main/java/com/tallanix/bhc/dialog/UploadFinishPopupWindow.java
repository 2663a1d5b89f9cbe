/*
 * Builds a full-width popup that shows one uploaded file's name, display path, size and category
 * icon, or a not-found notice instead of the details. The delete and cancel buttons both route
 * through this class's onClick. Cancel only closes the window. Delete hands the decision to the
 * listener registered through setOnDeleteListener and then closes it. The caller chooses where to
 * show the popup and what deleting means.
 */
package com.tallanix.bhc.dialog;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.model.GlideUrl;
import com.tallanix.bhc.R;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.common.GlideManager;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.util.CommenUtils;
import com.seltevik.zlplibrary.utils.Utils;

public class UploadFinishPopupWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private OnDeleteListener mOnDeleteListener;
    private FileNameSortModle mModle;
    private boolean fileExist;

    public UploadFinishPopupWindow(Context context, FileNameSortModle modle, boolean fileExist) {
        super(context);
        this.mContext = context;
        this.mModle = modle;
        this.fileExist = fileExist;
        // init must run after the fields are assigned, because it reads mModle and fileExist to
        // fill the views.
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.upload_finish_operator, null);
        //设置contentView
        setContentView(view);
        //设置宽度
        setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        //设置高度
        setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow是否能获得焦点
        setFocusable(true);
        // Together with focus, this lets a tap outside the popup close it.
        setOutsideTouchable(true);
        //设置PopupWindow动画
        setAnimationStyle(R.style.mypopwindow_anim_style);
        //设置PopupWindow背景
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        ImageView iv = (ImageView) view.findViewById(R.id.iv_img);
        TextView tvName = (TextView) view.findViewById(R.id.tv_dir_name);
        TextView tvPath = (TextView) view.findViewById(R.id.tv_path);
        TextView tvSize = (TextView) view.findViewById(R.id.tv_size);
        TextView tvNoExist = view.findViewById(R.id.tv_file_not_exist);
        RelativeLayout mReFile = view.findViewById(R.id.rl_file_details);

        View tvDelete = view.findViewById(R.id.tv_delete);
        View tvCancel = view.findViewById(R.id.tv_cancel);
        //设置PopupWindow操作监听事件
        tvDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        if (fileExist) {
            mReFile.setVisibility(View.VISIBLE);
            tvNoExist.setVisibility(View.GONE);
            // The EXIT_COLLECTION and EXIT_GARBAGE markers are stripped from the stored name, so a
            // name such as reportEXIT_GARBAGE is shown as report.
            tvName.setText(mModle.getFileName()
                    .replace("EXIT_COLLECTION", "")
                    .replace("EXIT_GARBAGE", ""));
            String path = mModle.getPath();
            //将远程下载路径转化为，拼接正在上传的路径
            String fileShowPath = CommenUtils.getFileShowPath(context, path, mModle);
            tvPath.setText(fileShowPath);
            tvSize.setText(Utils.formetFileSize(mModle.getSize()));
        } else {
            // Only the not-found notice is shown, and the name, path and size views stay unfilled;
            // the icon below is still chosen from the category.
            mReFile.setVisibility(View.GONE);
            tvNoExist.setVisibility(View.VISIBLE);
        }

        // VIDEO and DOCUMENT get bundled icons; AUDIO and every other unlisted category fall
        // through to the generic icon.
        switch (mModle.getCategory()) {
            case VIDEO:
                GlideManager.loadLocalImg(R.mipmap.ic_file_tv, iv);
                break;
            case IMAGE:
                // An image thumbnail is fetched over the network only when the model has a box id;
                // otherwise the ImageView keeps what the layout gives it.
                if (!TextUtils.isEmpty(mModle.getBoxId())) {
                    GlideUrl glideUrl = CommenUtils.getGlideUrlHead(mModle, 200);
                    // Box-type models use the loadNetImg overload with an extra argument, other
                    // types use the one without it, and both pass the picture icon resource.
                    if (mModle.getModleType() == Constants.MODLE_TYPE_BOX) {
                        GlideManager.loadNetImg(glideUrl, iv, R.mipmap.ic_file_picture, 0.1f);
                    } else {
                        GlideManager.loadNetImg(glideUrl, iv, R.mipmap.ic_file_picture);
                    }
                }
                break;
            case DOCUMENT:
                GlideManager.loadLocalImg(R.mipmap.ic_file_txt, iv);
                break;
            default:
                GlideManager.loadLocalImg(R.mipmap.ic_file_other, iv);
                break;
        }
    }

    /*******set事件*********/
    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        // This replaces any earlier listener; if none is set, the delete button has no effect.
        this.mOnDeleteListener = onDeleteListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_delete:
                // The window closes after delete only when a listener exists, so without one the
                // popup stays open.
                if (mOnDeleteListener != null) {
                    mOnDeleteListener.onDelete();
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    /********接口回调*******/
    public interface OnDeleteListener {
        /**
         * This runs from the click handler, just before the popup dismisses itself.
         */
        void onDelete();
    }
}
