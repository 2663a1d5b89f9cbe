/*
 * Builds a full-width popup for one file or folder entry that shows its icon, cleaned name,
 * display path and size above a list of operations allowed for that entry. The constructor stores
 * the context and model, then runs init. Init inflates the layout, assembles the operation labels
 * from the model's flags and path, and fills the header views. Tapping a label passes that label
 * string to the registered OnOperatorPopupListener and dismisses the popup, while the cancel view
 * only dismisses. The listener can be set after construction because the field is read only when
 * an item is clicked.
 */
package com.tallanix.bhc.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tallanix.bhc.R;
import com.tallanix.bhc.adaper.OperatorAdapter;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.common.GlideManager;
import com.tallanix.bhc.listener.OnOperatorPopupListener;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.util.CommenUtils;
import com.talvito.wuyunxing.webdav.library.FileCategory;
import com.seltevik.zlplibrary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OperatorPopupWindow extends PopupWindow{

    private Context mContext;
    private FileNameSortModle mModle;

    private OnOperatorPopupListener mOnOperatorPopupListener;

    public void setOnOperatorPopupListener(OnOperatorPopupListener onOperatorPopupListener) {
        mOnOperatorPopupListener = onOperatorPopupListener;
    }

    public OperatorPopupWindow(Context context,  FileNameSortModle modle) {
        super(context);
        mContext = context;
        // The model must be assigned before init runs, because init reads it throughout; a null
        // model fails inside init.
        mModle=modle;
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_operator, null);
        setContentView(view);
        // The popup spans the screen width, and its height follows the number of operation rows.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        //设置动画
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 设置背景颜色
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // A fully transparent background drawable, so only the inflated layout's own styling is
        // visible.
        this.setBackgroundDrawable(dw);

        ImageView ivImg=view.findViewById(R.id.iv_img);
        TextView tvDirName=view.findViewById(R.id.tv_dir_name);
        TextView tvPath=view.findViewById(R.id.tv_path);
        TextView tvSize=view.findViewById(R.id.tv_size);
        TextView tvCancel=view.findViewById(R.id.tv_cancel);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        OperatorAdapter adapter = new OperatorAdapter(R.layout.item_operator);
        // Labels are shown in the order they are added. For example, a non-explain document
        // outside shared or archive paths, not collected, not recently deleted and with expand
        // type other than 1, yields remove, copyfile, add_to_collect, rename, download,
        // add_to_garbage and open_other_style, which is seven rows.
        List<String> list=new ArrayList<>();
        // Entries with expand type 1, and explain entries, get no move or copy actions.
        if (mModle.getExpandType()!=1&&!mModle.isExplain()){
            list.add(mContext.getString(R.string.remove));
            list.add(mContext.getString(R.string.copyfile));
        }

        // The collect toggle is offered only when the path does not contain "shared", does not
        // start with "/archive" and the entry is not an explain entry; its label depends on the
        // current collected state.
        if (!mModle.getPath().contains("shared")&&!mModle.getPath().startsWith("/archive")&&!mModle.isExplain()){
            if (!mModle.isCollect()){
                list.add(mContext.getString(R.string.add_to_collect));
            }else {
                list.add(mContext.getString(R.string.remove_form_collect));
            }
        }

        if (mModle.getExpandType()!=1&&!mModle.isExplain()) {
            list.add(mContext.getString(R.string.rename));
        }
        if (!mModle.isExplain()&&mModle.isFile()) {
            list.add(context.getString(R.string.download));
        }
        // Exactly one delete-style label is always added. Ordinary entries get add_to_garbage,
        // recently deleted entries get recently_delete (even on shared or archive paths, since
        // that branch is checked before the final else), and all remaining entries get the plain
        // delete.
        if (!mModle.getPath().contains("shared")&&!mModle.getPath().startsWith("/archive")&&!mModle.isExplain()&&!mModle.isRecently()) {
            list.add(mContext.getString(R.string.add_to_garbage));
        }else if (mModle.isRecently()){
            list.add(mContext.getString(R.string.recently_delete));
        }else {
            list.add(mContext.getString(R.string.delete));
        }
        // Opening in another way is offered for files, except images and videos.
        if (mModle.isFile()&&mModle.getCategory()!= FileCategory.IMAGE&&mModle.getCategory()!= FileCategory.VIDEO){
            list.add(mContext.getString(R.string.open_other_style));
        }
        recyclerView.setAdapter(adapter);
        adapter.setNewData(list);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if (mOnOperatorPopupListener!=null){
                    // The listener receives the localized label text, so the receiver must compare
                    // it against the same string resources. With no listener set, a tap does
                    // nothing and the popup stays open.
                    mOnOperatorPopupListener.onOperator((String) adapter.getData().get(i));
                    dismiss();
                }
            }
        });
        // Glide's in-memory cache is cleared before any thumbnail load below.
        Glide.get(mContext).clearMemory();
        //设置类型
        if (mModle.isDir()){
            ivImg.setImageResource(R.mipmap.ic_file_file);
        }else {
            switch (mModle.getCategory()){
                case VIDEO://视频
                    ivImg.setImageResource(R.mipmap.ic_file_tv);
                    break;
                case AUDIO://音频
                    ivImg.setImageResource(R.mipmap.ic_file_music);
                    break;
                case IMAGE://图片
                    // With no box id no image is loaded; the name, path and size setup below
                    // still runs.
                    if (TextUtils.isEmpty(mModle.getBoxId())){
                        break;
                    }
                    GlideUrl glideUrlHead= CommenUtils.getGlideUrlHead(mModle,200);
                    // Box-type models use the loadNetImg overload with the extra 0.1f argument,
                    // and other models use the three-argument call; both pass ic_file_picture.
                    if (mModle.getModleType()==Constants.MODLE_TYPE_BOX){
                        GlideManager.loadNetImg(glideUrlHead, ivImg,R.mipmap.ic_file_picture,0.1f);
                    }else {
                        GlideManager.loadNetImg(glideUrlHead, ivImg,R.mipmap.ic_file_picture);
                    }
                    break;
                case DOCUMENT://文档
                    ivImg.setImageResource(R.mipmap.ic_file_txt);
                    break;
                case PDF://PDF
                    ivImg.setImageResource(R.mipmap.ic_file_pdf);
                    break;
                case ZIP://压缩
                    ivImg.setImageResource(R.mipmap.ic_file_compressed_file);
                    break;
                default:
                    ivImg.setImageResource(R.mipmap.ic_file_other);
                    break;
            }
        }

        // Marker substrings are removed only for display, and the model's name is left unchanged;
        // for example "report.pdfEXIT_COLLECTION" is shown as "report.pdf".
        tvDirName.setText(mModle.getFileName().replace("EXIT_COLLECTION","").replace("EXIT_GARBAGE",""));
        // Explain entries hide the path line completely instead of showing an empty one.
        if (mModle.isExplain()){
            tvPath.setVisibility(View.GONE);
        }else {
            String path=mModle.getPath();
            tvPath.setText(CommenUtils.getFileShowPath(mContext,path,mModle));
        }

        // Folders hide the size line; files show their size formatted by Utils.formetFileSize.
        if (mModle.isDir()){
            tvSize.setVisibility(View.GONE);
        }else {
            tvSize.setText(Utils.formetFileSize(mModle.getSize()));
        }
    }
}
