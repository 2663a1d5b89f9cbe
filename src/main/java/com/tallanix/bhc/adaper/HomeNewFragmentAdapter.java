/*
 * Binds a mixed home-screen list of FileNameSortModle rows into three layouts (section titles,
 * one-column file rows and three-column grid cells), chosen by each holder's view type. convert
 * casts each item, and convertByType routes it to setTitleView, setItemView or setGridView. The
 * two counts stored by setSize are shared state: title rows read them to choose between a
 * look-more link and an empty-state image, and grid cells use the favourites count to find where
 * the recent block starts. For image files that carry a box id, the thumbnail URL and auth header
 * depend on the row's model type and on whether the box is online.
 */
package com.tallanix.bhc.adaper;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.model.GlideUrl;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.common.GlideManager;
import com.tallanix.bhc.greendao.BoxCloudListInfoDao;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.Session;
import com.seltevik.zlplibrary.utils.UIUtils;
import com.seltevik.zlplibrary.utils.Utils;

import java.util.List;

public class HomeNewFragmentAdapter extends BaseMultiItemQuickAdapter {
    /**
     * View-type keys that the constructor maps to layouts and that convertByType matches against
     * helper.getItemViewType().
     */
    public static final int TITLE = 1;
    public static final int ITEM = 2;
    public static final int GRID = 3;
    /**
     * Section counts set through setSize and read at bind time. Until setSize is called both are
     * 0, so both titles show their empty-state image.
     */
    private int collectionSize;
    private int recentlySize;

    /**
     * Values compared with getTitleType(), not with view types. ITEM_COLLECTION has the same value
     * 3 as GRID, and GRID is the constant setGridView tests.
     */
    public static final int TITLE_COLLCTION = 1;
    public static final int TITLE_LASTLY = 2;
    public static final int ITEM_COLLECTION = 3;
    public static final int ITEM_LASTLY = 4;
    public static final int SPAN_1 = 1;
    public static final int SPAN_3 = 3;
    /**
     * Maps each view type to its layout, which the base class inflates when it creates a holder of
     * that type.
     */
    public HomeNewFragmentAdapter(List data) {
        super(data);
        addItemType(TITLE, R.layout.layout_home_title);
        addItemType(ITEM, R.layout.item_home_fragment);
        addItemType(GRID, R.layout.item_file_grid);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every list item must be a FileNameSortModle, or this cast throws ClassCastException.
        FileNameSortModle data = (FileNameSortModle) item;
        convertByType(helper, data);
    }

    protected void convertByType(BaseViewHolder helper, FileNameSortModle data) {
        // A view type other than the three constants binds nothing.
        switch (helper.getItemViewType()) {
            case TITLE:
                setTitleView(helper, data);
                break;
            case ITEM:
                setItemView(helper, data);
                break;
            case GRID:
                setGridView(helper,data);
                break;
        }
    }

    private void setItemView(BaseViewHolder helper, FileNameSortModle map) {
        // A null row returns early and leaves the recycled holder's views as they were.
        if (map==null) {
            return;
        }
        if (!TextUtils.isEmpty(map.getFileName())){
            // Removes the EXIT_COLLECTION and EXIT_GARBAGE markers wherever they occur. A null or
            // empty name leaves the previous text in place.
            helper.setText(R.id.tv_name, map.getFileName().replace("EXIT_COLLECTION", "").replace("EXIT_GARBAGE", ""));
        }
        ImageView imageView = helper.getView(R.id.iv_img);

        // Folders show only the timestamp line, and files show one line holding size and timestamp
        // through R.string.size_and_time. Each branch hides the other's view because holders are
        // reused.
        if(map.isDir()){
            helper.getView(R.id.tv_size_and_time).setVisibility(View.GONE);
            helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
            if (map.getLastModified() != null) {
                helper.setText(R.id.tv_time, DateFormat.format("yyyy-MM-dd HH:mm:ss", map.getLastModified()));
            } else {
                // A missing modification time gives the same dash placeholder in both branches.
                helper.setText(R.id.tv_time, "-  |  -");
            }
            GlideManager.loadLocalImg(R.mipmap.ic_file_file,imageView);
        }else{
            helper.getView(R.id.tv_size_and_time).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_time).setVisibility(View.GONE);
            if (map.getLastModified() != null) {
                helper.setText(R.id.tv_size_and_time, mContext.getString(R.string.size_and_time, Utils.formetFileSize(map.getSize()),DateFormat.format("yyyy-MM-dd HH:mm:ss", map.getLastModified())));
            } else {
                helper.setText(R.id.tv_size_and_time, "-  |  -");
            }

            // A file with no category shows the generic icon.
            if(map.getCategory()==null){
                GlideManager.loadLocalImg(R.mipmap.ic_file_other,imageView);
            }else switch (map.getCategory()){
                case VIDEO:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_tv,imageView);
                    break;
                case AUDIO:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_music,imageView);
                    break;
                case IMAGE:
                    // A thumbnail needs a boxId and a matching BoxCloudListInfo row, otherwise only
                    // the placeholder icon is shown. The database is queried on every bind.
                    GlideManager.loadLocalImg(R.mipmap.ic_file_picture,imageView);
                    // The first BoxCloudListInfo row with this box id supplies the online flag,
                    // WebDAV address and credentials. limit(1) keeps unique() from failing when
                    // several rows share the id.
                    if (!TextUtils.isEmpty(map.getBoxId())){
                        BoxCloudListInfo info = MyApplication.getDaoSession().getBoxCloudListInfoDao().queryBuilder().where(BoxCloudListInfoDao.Properties.BoxId.eq(map.getBoxId())).limit(1).unique();
                        if(info!=null){
                            GlideUrl url=null;
                            // Box-type rows read through the box's WebDAV root with its account
                            // and password while it is online. Otherwise they use the cloud path
                            // on port 8443, with the box id and a "loginKey,cellPhone" string as
                            // the header values.
                            if(map.getModleType()==Constants.MODLE_TYPE_BOX){
                                if(info.getIsOnline()){
                                    String  webdavPath = CommenUtils.getWebdavBootPath(info.getWebdavUrl()) + map.getUri();
                                    url = new GlideUrl(webdavPath, CommenUtils.getLazyHeader(info.getWebdavAccount(),info.getWebdavPassword()));
                                }else{
                                    String  webdavPath = CommenUtils.getCloudBootPath("oss.cloud-host.example:8443") + map.getUri();
                                    url = new GlideUrl(webdavPath, CommenUtils.getLazyHeader(map.getBoxId(),Session.getLoginKey()+","+Session.getCellPhone()));
                                }
                            }else if(map.getModleType()==Constants.MODLE_TYPE_BOX_CLOUD){
                                String  webdavPath = CommenUtils.getCloudBootPath("oss.cloud-host.example:8443") + map.getUri();
                                url = new GlideUrl(webdavPath, CommenUtils.getLazyHeader(map.getBoxId(),Session.getLoginKey()+","+Session.getCellPhone(),200f));
                            }else if(map.getModleType()==Constants.MODLE_TYPE_EXPAND_CLOUD){
                                String  webdavPath = CommenUtils.getCloudBootPath("oss.cloud-host.example:8444") + map.getUri();
                                url = new GlideUrl(webdavPath, CommenUtils.getLazyHeader(map.getBoxId(),Session.getLoginKey()+","+Session.getCellPhone(),200f));
                            }
                            GlideManager.loadNetImg(url,imageView,R.mipmap.ic_file_picture,0.1f);
                        }
                    }
                    break;
                case DOCUMENT:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_txt,imageView);
                    break;
                case PDF:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_pdf,imageView);
                    break;
                case PPT:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_ppt,imageView);
                    break;
                case XLS:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_excel,imageView);
                    break;
                case DOC:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_word,imageView);
                    break;
                case ZIP:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_compressed_file,imageView);
                    break;
                default:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_other,imageView);
                    break;
            }
        }

        // Registers ll_more as a child-click target, so taps on it reach the adapter's item-child
        // click listener rather than the row click.
        helper.addOnClickListener(R.id.ll_more);

        View line = helper.getView(R.id.line);
        // The divider is hidden when the layout position equals the data size and shown otherwise.
        // Both branches are needed because views are recycled.
        if (helper.getLayoutPosition() == getData().size()) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both titles share one layout: the title type picks which label and empty-state image appear,
     * and the matching count from setSize chooses between the look-more link and that image. A
     * title type other than 1 or 2 changes only the click registration.
     */
    private void setTitleView(BaseViewHolder helper, FileNameSortModle data) {
        TextView tvCollection = helper.getView(R.id.tv_collection);
        TextView tvLastly = helper.getView(R.id.tv_lastly);
        TextView tvLookMore = helper.getView(R.id.tv_look_more);
        ImageView ivNotFile = helper.getView(R.id.iv_not_file);

        // The look-more child click is registered on every title, even when the link ends up
        // hidden.
        helper.addOnClickListener(R.id.tv_look_more);

        if (data.getTitleType()==TITLE_COLLCTION) {
            tvCollection.setVisibility(View.VISIBLE);
            tvLastly.setVisibility(View.GONE);
            ivNotFile.setImageResource(R.mipmap.ic_no_collection);

            // Example: after setSize(0, 5), the favourites title shows its empty image and the
            // recent title shows its look-more link.
            if(collectionSize==0){
                tvLookMore.setVisibility(View.GONE);
                ivNotFile.setVisibility(View.VISIBLE);
            }else{
                tvLookMore.setVisibility(View.VISIBLE);
                ivNotFile.setVisibility(View.GONE);
            }
        } else if (data.getTitleType()==TITLE_LASTLY) {
            tvCollection.setVisibility(View.GONE);
            tvLastly.setVisibility(View.VISIBLE);
            ivNotFile.setImageResource(R.mipmap.ic_no_lately);

            if(recentlySize==0){
                tvLookMore.setVisibility(View.GONE);
                ivNotFile.setVisibility(View.VISIBLE);
            }else{
                tvLookMore.setVisibility(View.VISIBLE);
                ivNotFile.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sizes and places one three-column grid cell, then fills name, size, time and icon as
     * setItemView does, using the alternate icon set.
     */
    private void setGridView(BaseViewHolder helper, FileNameSortModle data){
        RelativeLayout relativeLayout = helper.getView(R.id.rl_layout);
        ImageView ivImg = helper.getView(R.id.iv_img);
        TextView tvFileName = helper.getView(R.id.tv_file_name);

        LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Cell height is a third of the window width minus 40dp. For example, a 1080px window
        // where 40dp is 120px gives (1080 - 120) / 3 = 320px.
        rlParams.height = (UIUtils.getWindowWidth(mContext) - UIUtils.dip2px(mContext, 40)) / 3;
        relativeLayout.setLayoutParams(rlParams);

        LinearLayout.LayoutParams params = null;
        LinearLayout.LayoutParams recentParams = null;
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Title type 3 cells subtract 1 from the layout position to find their column. Positions
        // 1, 2 and 3 give columns 0, 1 and 2, and position 4 starts a new row at 0.
        if(data.getTitleType()==GRID){
            switch ((helper.getLayoutPosition()-1) % 3) {
                // Column margins in dp: column 0 gets 5 left and 10 right, column 1 gets 10 left
                // and 5 right, column 2 gets 5 on both sides, and each gets 10 below.
                case 0:
                    params.setMargins(UIUtils.dip2px(mContext, 5), 0, UIUtils.dip2px(mContext, 10), UIUtils.dip2px(mContext, 10));
                    break;
                case 1:
                    params.setMargins(UIUtils.dip2px(mContext, 10), 0, UIUtils.dip2px(mContext, 5), UIUtils.dip2px(mContext, 10));
                    break;
                case 2:
                    params.setMargins(UIUtils.dip2px(mContext, 5), 0, UIUtils.dip2px(mContext, 5), UIUtils.dip2px(mContext, 10));
                    break;
            }
        }else if(data.getTitleType()==ITEM_LASTLY){
            // Recent cells are offset by collectionSize + 2, so with collectionSize 4, position 6
            // is column 0 and position 8 is column 2. A position below the offset gives a negative
            // remainder in Java, matches no case and keeps zero margins.
            switch ((helper.getLayoutPosition()-(collectionSize+2)) % 3) {
                case 0:
                    recentParams.setMargins(UIUtils.dip2px(mContext, 5), 0, UIUtils.dip2px(mContext, 10), UIUtils.dip2px(mContext, 10));
                    break;
                case 1:
                    recentParams.setMargins(UIUtils.dip2px(mContext, 10), 0, UIUtils.dip2px(mContext, 5), UIUtils.dip2px(mContext, 10));
                    break;
                case 2:
                    recentParams.setMargins(UIUtils.dip2px(mContext, 5), 0, UIUtils.dip2px(mContext, 5), UIUtils.dip2px(mContext, 10));
                    break;
            }
        }

        // Type 3 cells take params and all others take recentParams, so a title type other than 3
        // or 4 gets a full-width cell with no margins.
        if(data.getTitleType()==GRID){
            helper.itemView.setLayoutParams(params);
        }else{
            helper.itemView.setLayoutParams(recentParams);
        }


        tvFileName.setText(data.getFileName().replace("EXIT_COLLECTION", "").replace("EXIT_GARBAGE", ""));
        // Size text is always written, and tv_size is then hidden below for folders.
        helper.setText(R.id.tv_size, Utils.formetFileSize(data.getSize()));

        if (data.getLastModified() != null) {
            helper.setText(R.id.tv_time, DateFormat.format("yyyy-MM-dd HH:mm:ss", data.getLastModified()));
        } else {
            helper.setText(R.id.tv_time, "-  |  -");
        }

        if(data.isDir()){
            helper.getView(R.id.tv_size).setVisibility(View.GONE);
            GlideManager.loadLocalImg(R.mipmap.ic_file_file2,ivImg);
        }else{
            helper.getView(R.id.tv_size).setVisibility(View.VISIBLE);
            // A file with no category shows the generic icon.
            if(data.getCategory()==null){
                GlideManager.loadLocalImg(R.mipmap.ic_file_other_2,ivImg);
            }else switch (data.getCategory()){
                case VIDEO:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_tv2,ivImg);
                    break;
                case AUDIO:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_music2,ivImg);
                    break;
                case IMAGE:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_picture2,ivImg);
                    // Same thumbnail lookup as in setItemView. The picture placeholder remains
                    // when the box id is empty or has no matching BoxCloudListInfo row.
                    if (!TextUtils.isEmpty(data.getBoxId())){
                        BoxCloudListInfo info = MyApplication.getDaoSession().getBoxCloudListInfoDao().queryBuilder().where(BoxCloudListInfoDao.Properties.BoxId.eq(data.getBoxId())).limit(1).unique();
                        if(info!=null){
                            GlideUrl url=null;
                            // Type 1 uses the box's WebDAV address while the box is online, and
                            // the cloud host otherwise.
                            if(data.getModleType()==Constants.MODLE_TYPE_BOX && info.getIsOnline()){
                                String  webdavPath = CommenUtils.getWebdavBootPath(info.getWebdavUrl()) + data.getUri();
                                url = new GlideUrl(webdavPath, CommenUtils.getLazyHeader(info.getWebdavAccount(),info.getWebdavPassword()));
                            }else if(data.getModleType()==Constants.MODLE_TYPE_BOX){
                                String  webdavPath = CommenUtils.getCloudBootPath("oss.cloud-host.example:8443") + data.getUri();
                                url = new GlideUrl(webdavPath, CommenUtils.getLazyHeader(data.getBoxId(),Session.getLoginKey()+","+Session.getCellPhone()));
                            }else if(data.getModleType()==Constants.MODLE_TYPE_BOX_CLOUD){
                                String  webdavPath = CommenUtils.getCloudBootPath("oss.cloud-host.example:8443") + data.getUri();
                                url = new GlideUrl(webdavPath, CommenUtils.getLazyHeader(data.getBoxId(),Session.getLoginKey()+","+Session.getCellPhone()));
                            }else if(data.getModleType()==Constants.MODLE_TYPE_EXPAND_CLOUD){
                                String  webdavPath = CommenUtils.getCloudBootPath("oss.cloud-host.example:8444") + data.getUri();
                                url = new GlideUrl(webdavPath, CommenUtils.getLazyHeader(data.getBoxId(),Session.getLoginKey()+","+Session.getCellPhone()));
                            }
                            GlideManager.loadNetImg(url,ivImg,R.mipmap.ic_file_picture2);
                        }
                    }
                    break;
                case DOCUMENT:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_txt2,ivImg);
                    break;
                case PDF:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_pdf2,ivImg);
                    break;
                case PPT:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_ppt2,ivImg);
                    break;
                case XLS:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_excel2,ivImg);
                    break;
                case DOC:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_word2,ivImg);
                    break;
                case ZIP:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_compressed_file2,ivImg);
                    break;
                default:
                    GlideManager.loadLocalImg(R.mipmap.ic_file_other_2,ivImg);
                    break;
            }
        }

        // Grid cells expose iv_more as their child-click target, where list rows use ll_more.
        helper.addOnClickListener(R.id.iv_more);

    }

    /**
     * Stores both section counts without refreshing the list. The caller must rebind the rows so
     * that titles and grid margins use the new values.
     */
    public void setSize(int collectionSize, int recentlySize){
        this.collectionSize = collectionSize;
        this.recentlySize = recentlySize;
    }
}
