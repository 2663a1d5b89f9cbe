/*
 * Pages through full-size images from one of two sources: cloud file models (mList) or local paths
 * (paths). A non-empty mList takes priority in both getCount and instantiateItem. Each page
 * inflates its own view. For cloud items it builds an authenticated GlideUrl based on the model
 * type and loads it with a smaller header variant as the thumbnail, hiding the progress bar once
 * the main request ends. A tap closes the host activity through onBackPressed, and a long press,
 * if allowed, reports the cloud item to a listener. Because getItemPosition returns POSITION_NONE,
 * every data change rebuilds all pages.
 */
package com.tallanix.bhc.adaper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.common.GlideManager;
import com.tallanix.bhc.greendao.BoxCloudListInfoDao;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.modle.ShowImageInfo;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.Session;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.AndroidLifecycleUtils;

/**
 * 图片加载适配器
 */
public class ShowUploadPicAdapter extends  PagerAdapter {

    /**
     * Stays empty when the cloud constructor is used, so with an empty mList the pager has no
     * pages.
     */
    private List<ShowImageInfo> paths = new ArrayList<>();
    private List<FileNameSortModle> mList = new ArrayList<>();
    private Context mContext;
    private RequestManager mGlide;
    /**
     * Read only when a page is created, so changing it affects only pages built afterwards.
     */
    private boolean isCanLongClick = true;

    public ShowUploadPicAdapter(List<FileNameSortModle> mList){
        this.mList = mList;
    }

    public ShowUploadPicAdapter(List<ShowImageInfo> paths, RequestManager mGlide) {
        this.paths = paths;
        this.mGlide = mGlide;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final Context context = container.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_show_upload_pic, container, false);
        final ImageView imageView = itemView.findViewById(R.id.iv_pager);
        final ProgressBar progressBar = itemView.findViewById(R.id.pb_load);
        // Both stay empty when there is no box id, the model type is unknown, or the page is
        // local. An empty url keeps the long press from reporting, and an empty loadUrl drops the
        // thumbnail.
        String url = "";
        String loadUrl = "";
        //重新加载一次大图
        if (AndroidLifecycleUtils.canLoadImage(context)) {
            //cloud img or local img
            if (mList != null && mList.size() > 0){//展示cloud img
                FileNameSortModle fileNameSortModle = mList.get(position);
                // With an empty box id no request starts, and the progress bar stays visible.
                if (!TextUtils.isEmpty(fileNameSortModle.getBoxId())){
                    GlideUrl glideUrl = null;
                    switch (fileNameSortModle.getModleType()){
                        case Constants.MODLE_TYPE_BOX://WebDav
                            BoxCloudListInfo boxcloudlistinfo = MyApplication.getDaoSession().getBoxCloudListInfoDao()
                                    .queryBuilder().where(BoxCloudListInfoDao.Properties.BoxId.eq(fileNameSortModle.getBoxId()))
                                    .limit(1).unique();
                            // An online box is read straight from its WebDAV path with account
                            // headers, and loadUrl equals url, so the thumbnail uses the same
                            // address. Otherwise the request falls back to the 8443 cloud host.
                            if (boxcloudlistinfo.getIsOnline()) {
                                url = CommenUtils.getWebdavBootPath(boxcloudlistinfo.getWebdavUrl()) + fileNameSortModle.getUri();
                                glideUrl = new GlideUrl(url, CommenUtils.getLazyHeader(boxcloudlistinfo.getWebdavAccount(), boxcloudlistinfo.getWebdavPassword()));
                                loadUrl = url;
                                break;
                            } else {
                                loadUrl = CommenUtils.getCloudBootPath("media.storage.example:8443") + fileNameSortModle.getUri();
                                // The full image carries "?ImageRatio=1", while loadUrl keeps the
                                // bare address for the thumbnail request.
                                url = loadUrl + "?ImageRatio=1";
                                glideUrl = new GlideUrl(url, CommenUtils.getLazyHeader(fileNameSortModle.getBoxId(), Session.getLoginKey() + "," + Session.getCellPhone()));
                            }
                            break;
                        case Constants.MODLE_TYPE_BOX_CLOUD://cloud-oss-8443
                            loadUrl = CommenUtils.getCloudBootPath("media.storage.example:8443") + fileNameSortModle.getUri();
                            url = loadUrl + "?ImageRatio=1";
                            glideUrl = new GlideUrl(url, CommenUtils.getLazyHeader(fileNameSortModle.getBoxId(), Session.getLoginKey() + "," + Session.getCellPhone()));
                            break;
                        case Constants.MODLE_TYPE_EXPAND_CLOUD://cloud-oss-8444
                            // Same scheme as the box-cloud case, but on the 8444 host.
                            loadUrl = CommenUtils.getCloudBootPath("media.storage.example:8444") + fileNameSortModle.getUri();
                            url = loadUrl + "?ImageRatio=1";
                            glideUrl = new GlideUrl(url, CommenUtils.getLazyHeader(fileNameSortModle.getBoxId(), Session.getLoginKey() + "," + Session.getCellPhone()));
                            break;
                        // Unknown types leave glideUrl null and loadUrl empty, so Glide is given a
                        // null model and no thumbnail.
                        default:
                            break;
                    }
                    // Keying the cache on Session.getRefreshTime makes Glide refetch once that
                    // value changes.
                    RequestOptions glideOptions = new RequestOptions();
                    glideOptions.placeholder(R.color.color_e6e6e6)
                            .signature(new ObjectKey(Session.getRefreshTime()))
                            .priority(Priority.LOW)
                            .error(R.color.color_e6e6e6);
                    // The full image loads at low priority, and the thumbnail loads at high
                    // priority from loadThumb so something shows first.
                    Glide.with(MyApplication.getContext())
                            .setDefaultRequestOptions(glideOptions)
                            .load(glideUrl)
                            .thumbnail(TextUtils.isEmpty(loadUrl) ? null : Glide.with(MyApplication.getContext())
                                    .load(loadThumb(fileNameSortModle.getBoxId(), loadUrl))
                                    .apply(new RequestOptions().priority(Priority.HIGH)))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                    // Returning false in both callbacks lets Glide still apply the
                                    // error or loaded drawable; the callbacks only hide the
                                    // progress bar.
                                    progressBar.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                    progressBar.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .into(imageView);
                }
            }else {//展示本地图片
                // Local files load with no network step, so the progress bar is hidden at once.
                progressBar.setVisibility(View.GONE);
                String path = paths.get(position).getPath();
                GlideManager.loadLocalImg(new File(path),imageView, R.color.color_e6e6e6);
            }
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the viewer by calling the host activity's back action, skipped while it
                // is already finishing.
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing())
                        ((Activity) context).onBackPressed();
                }
            }
        });
        if (isCanLongClick){
            // A copy of the url built for this page, captured when the listener is created.
            final String longClickUrl = url;
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only pages with an http address report, so local pages and pages whose load
                    // was skipped never do.
                    if(longClickUrl.startsWith("http")){
                        if (mList != null && mList.size() > 0){
                            FileNameSortModle fileNameSortModle = mList.get(position);
                            if (mOnClickLongSaveImgListener != null){
                                mOnClickLongSaveImgListener.onClickLong(fileNameSortModle,position);
                            }
                        }
                    }
                    // Returning false leaves the press unconsumed, so on release the tap handler
                    // above also runs.
                    return false;
                }
            });
        }
        container.addView(itemView);

        return itemView;
    }

    /**
     * Builds the thumbnail request for the bare address, with a header from getLazyHeader called
     * with an extra 200.0.
     */
    private GlideUrl loadThumb(String boxId,String loadUrl){
        GlideUrl glideUrl = null;
        glideUrl = new GlideUrl(loadUrl, CommenUtils.getLazyHeader(boxId, Session.getLoginKey() + "," + Session.getCellPhone(), (float) 200.0));
        return glideUrl;
    }

    /**
     * Loads that same thumbnail request straight into a view, with transparent placeholders and
     * high priority.
     */
    private void loadThumb(String boxId,String loadUrl,ImageView imageView){
        GlideUrl glideUrl = new GlideUrl(loadUrl, CommenUtils.getLazyHeader(boxId, Session.getLoginKey() + "," + Session.getCellPhone(), (float) 200.0));
        RequestOptions options = new RequestOptions();
        options.placeholder(R.color.color_00000000)
                .signature(new ObjectKey(Session.getRefreshTime()))
                .priority(Priority.HIGH)
                .error(R.color.color_00000000);
        Glide.with(MyApplication.getContext()).setDefaultRequestOptions(options).load(glideUrl).into(imageView);
    }

    @Override
    public int getCount() {
        // Counts the cloud list when it has items, and the local paths otherwise.
        return mList != null && mList.size() > 0 ? mList.size() : paths.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page's key object is its inflated root view, so a view matches only itself.
        return view == o;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every page, which
        // reloads its image.
        return POSITION_NONE;
    }

    public void setCanLongClick(boolean canLongClick) {
        isCanLongClick = canLongClick;
    }

    /**
     * Gets the cloud model and page index of a long-pressed page that has an http url.
     */
    public interface OnClickLongSaveImgListener{
        void onClickLong(FileNameSortModle fileNameSortModle,int position);
    }
    private OnClickLongSaveImgListener mOnClickLongSaveImgListener;
    public void setOnClickLongSaveImgListener(OnClickLongSaveImgListener listener){
        this.mOnClickLongSaveImgListener = listener;
    }
}
