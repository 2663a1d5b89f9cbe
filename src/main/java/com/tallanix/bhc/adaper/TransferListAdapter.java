/*
 * Shows transfer entries in a ListView, split into an ongoing section and a completed section.
 * setAdapterData stores the list, counts entries whose state is 0 as completed and every other
 * entry as ongoing, then asks the list to redraw. getView builds or reuses a row through
 * ViewHolder and uses those counts to decide whether the row carries a section header. It then
 * passes the entry to refreshStateUi, which shows progress, error or completion views and picks a
 * file icon, loading a remote thumbnail for images that have a box id. updateIngView redraws a
 * single changed entry in place, and taps on a row's more area or restart icon go to
 * OnClickMoreListener.
 */
package com.tallanix.bhc.adaper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.model.GlideUrl;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.common.GlideManager;
import com.tallanix.bhc.greendao.BoxCloudListInfoDao;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.modle.TransferEntity;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.Session;
import com.tallanix.bhc.view.CircleProgressBar;
import com.talvito.wuyunxing.webdav.library.util.FileSizeConvertUtils;
import com.talvito.wuyunxing.webdav.library.util.FileUtil;
import com.seltevik.zlplibrary.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.List;

public class TransferListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held as the caller's own list, not copied, so updateIngView writes into the caller's list.
     */
    private List<TransferEntity> mTransferEntityList;
    private OnClickMoreListener mOnClickMoreListener;

    /**
     * Number of entries with a state other than 0; it is also the position where the completed
     * section begins.
     */
    private int mIngItemCount = 0;
    private int mOkItemCount = 0;

    public TransferListAdapter(Context context) {
        mContext = context;
    }

    public int getIngItemCount() {
        return mIngItemCount;
    }

    public int getOkItemCount() {
        return mOkItemCount;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView and getItem are not reached before data is set.
        return mTransferEntityList == null ? 0 : mTransferEntityList.size();
    }

    @Override
    public TransferEntity getItem(int position) {
        return mTransferEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Counts in one pass, e.g. states [1, 3, 0, 2, 0] give mOkItemCount 2 and mIngItemCount 5 - 2
     * = 3. A null list leaves both counts at 0.
     */
    private void refreshStateItemCount() {
        mIngItemCount = 0;
        mOkItemCount = 0;
        for (int i = 0; mTransferEntityList != null && i < mTransferEntityList.size(); i++) {
            if (mTransferEntityList.get(i).getState() == 0) {
                mOkItemCount++;
            }
        }
        if (mTransferEntityList != null) {
            mIngItemCount = mTransferEntityList.size() - mOkItemCount;
        }
    }

    public void setAdapterData(List<TransferEntity> tList) {
        mTransferEntityList = tList;
        // Counts must be updated before notifyDataSetChanged, because getView reads them to place
        // the section headers.
        refreshStateItemCount();
        notifyDataSetChanged();
    }

    /**
     * Replaces the entry at position and redraws only that row if it is on screen. The section
     * counts are not recounted here, so headers stay where setAdapterData put them.
     */
    public void updateIngView(ListView listView, int position,
                              TransferEntity transferEntity){
        int visiblePosition = position - listView.getFirstVisiblePosition();
        // A negative offset means the row is scrolled above the screen. Then neither the list nor
        // any view is touched.
        if(visiblePosition >= 0){
            mTransferEntityList.set(position, transferEntity);
            View view = listView.getChildAt(visiblePosition);
            // getChildAt returns null for a row below the visible ones. Only the list entry
            // changes then, and the row picks it up when it is next bound.
            if(view != null){
                ViewHolder holder = (ViewHolder) view.getTag();
                refreshStateUi(holder, transferEntity);
            }
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row looks up its child views once and caches them in the tag. A recycled row
        // reuses them from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_transfer_list, parent, false);

            holder.titleLayout = (LinearLayout) view.findViewById(R.id.ll_title);
            holder.titleLogo = (ImageView) view.findViewById(R.id.iv_title_logo);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title_name);
            holder.moreLayout = (LinearLayout) view.findViewById(R.id.ll_more);
            holder.statusText = (TextView) view.findViewById(R.id.tv_doing_progress);
            holder.progressText = (TextView) view.findViewById(R.id.tv_progress);
            holder.progressBar = (CircleProgressBar) view.findViewById(R.id.progressbar);
            holder.fileIcon = (ImageView) view.findViewById(R.id.iv_img);
            holder.fileName = (TextView) view.findViewById(R.id.tv_file_name);
            holder.restartUpload = (ImageView) view.findViewById(R.id.iv_restart_upload);
            holder.uploadError = (TextView) view.findViewById(R.id.tv_upload_error);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The headers line up only if all ongoing entries come before all completed ones. For
        // example, with 3 ongoing and 2 completed, position 0 gets the ongoing header and position
        // 3 gets the completed header.
        if (mIngItemCount > 0 && position == 0) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(String.format(mContext.getResources().getString(R.string.doing_transfer)));
            holder.titleLogo.setImageResource(R.mipmap.ic_label_upload);
        } else if (mOkItemCount > 0 && position == mIngItemCount) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(String.format(mContext.getResources().getString(R.string.has_complete)));
            holder.titleLogo.setImageResource(R.mipmap.ic_label_complete);
        } else {
            // Hiding the header is needed because a recycled row may have shown one before.
            holder.titleLayout.setVisibility(View.GONE);
        }

        refreshStateUi(holder, mTransferEntityList.get(position));

        // Both listeners are set again on every bind, so a recycled row reports its current
        // position and not the one it had before.
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickMoreListener != null) {
                    mOnClickMoreListener.onClickMore(mTransferEntityList.get(position));
                }
            }
        });

        holder.restartUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickMoreListener != null) {
                    mOnClickMoreListener.onRestartUpload(mTransferEntityList.get(position));
                }
            }
        });

        return view;
    }

    /**
     * Sets the visibility of every status view in each handled state, so a recycled row loses its
     * old status. A state other than -1, 0, 1, 2 or 3 changes none of these views.
     */
    private void refreshStateUi(ViewHolder holder, TransferEntity transferEntity){
        Utils.d("state:" + transferEntity.getState());

        // For states 3 and -1, the restart icon and error text replace the progress views and the
        // more area.
        if (transferEntity.getState() == 3
                || transferEntity.getState() == -1) {
            holder.progressText.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.moreLayout.setVisibility(View.GONE);
            holder.restartUpload.setVisibility(View.VISIBLE);
            holder.uploadError.setVisibility(View.VISIBLE);
            holder.statusText.setText("");
        } else if (transferEntity.getState() == 2
                || transferEntity.getState() == 1) {
            // For states 1 and 2, the row shows progress.
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressText.setVisibility(View.VISIBLE);
            holder.moreLayout.setVisibility(View.GONE);
            holder.progressBar.setProgress(transferEntity.getPercent());
            holder.progressText.setText(transferEntity.getPercent() + "%");
            holder.restartUpload.setVisibility(View.GONE);
            holder.uploadError.setVisibility(View.GONE);
            // Shows the transferred size over the total. For example, a total of 2000 at 45
            // percent formats 2000 * 45 / 100 = 900 against 2000.
            holder.statusText.setText(FileSizeConvertUtils
                    .formatFileSizeUnit(transferEntity.getTotalSize() * transferEntity.getPercent() / 100)
                    + "/" + FileSizeConvertUtils.formatFileSizeUnit(transferEntity.getTotalSize()));

        } else if (transferEntity.getState() == 0) {
            // For state 0 the row shows the more area, the total size and the upload time.
            holder.progressText.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.restartUpload.setVisibility(View.GONE);
            holder.uploadError.setVisibility(View.GONE);
            // Uses a 24-hour pattern, applied to the value from getUploadTime.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = sdf.format(transferEntity.getUploadTime());
            holder.statusText.setText(FileSizeConvertUtils
                    .formatFileSizeUnit(transferEntity.getTotalSize()) + "  |  " + time);
        }

        String filename = transferEntity.getFilename();
        // The icon depends only on the category that FileUtil derives from the file name, not on
        // the transfer state.
        switch (FileUtil.filterFileCategory(filename)) {
            case AUDIO:
                GlideManager.loadLocalImg(R.mipmap.ic_file_music, holder.fileIcon);
                break;
            case VIDEO:
                GlideManager.loadLocalImg(R.mipmap.ic_file_tv, holder.fileIcon);
                break;
            case IMAGE:
                // With no box id or no matching BoxCloudListInfo, fileIcon keeps the plain
                // picture icon set here.
                GlideManager.loadLocalImg(R.mipmap.ic_file_picture, holder.fileIcon);
                if (!TextUtils.isEmpty(transferEntity.getBoxId())) {
                    // Takes the first stored BoxCloudListInfo with the entry's box id, because
                    // limit(1) keeps unique() to at most one row.
                    BoxCloudListInfo cloudListInfo = MyApplication.getDaoSession().getBoxCloudListInfoDao().queryBuilder()
                            .where(BoxCloudListInfoDao.Properties.BoxId.eq(transferEntity.getBoxId())).limit(1).unique();
                    if (cloudListInfo != null) {
                        GlideUrl glideUrl = null;
                        // Each URL is a base path plus the target folder and the file name. A
                        // model type outside the three handled ones leaves glideUrl null.
                        if (transferEntity.getModleType() == Constants.MODLE_TYPE_BOX) {
                            String url = CommenUtils.getWebdavBootPath(cloudListInfo.getWebdavUrl())
                                    + transferEntity.getTo() + "/" + transferEntity.getFilename();
                            // The WebDAV account and password of the matching box go into the
                            // request headers.
                            glideUrl = new GlideUrl(url,
                                    CommenUtils.getLazyHeader(cloudListInfo.getWebdavAccount(), cloudListInfo.getWebdavPassword()));
                        } else if (transferEntity.getModleType() == Constants.MODLE_TYPE_BOX_CLOUD){
                            String url = CommenUtils.getCloudBootPath("oss.storage.example:8443")
                                    + transferEntity.getTo() + "/" + transferEntity.getFilename();
                            // The box id and the login key joined to the phone number by a comma
                            // go into the request headers.
                            glideUrl = new GlideUrl(url,
                                    CommenUtils.getLazyHeader(transferEntity.getBoxId(),
                                            Session.getLoginKey() + "," + Session.getCellPhone(),
                                            200.0F));
                        } else if (transferEntity.getModleType() == Constants.MODLE_TYPE_EXPAND_CLOUD){
                            String url = CommenUtils.getCloudBootPath("oss.storage.example:8444")
                                    + transferEntity.getTo() + "/" + transferEntity.getFilename();
                            glideUrl = new GlideUrl(url,
                                    CommenUtils.getLazyHeader(transferEntity.getBoxId(),
                                            Session.getLoginKey() + "," + Session.getCellPhone(),
                                            200.0F));
                        }

                        GlideManager.loadNetImg(glideUrl, holder.fileIcon,
                                R.mipmap.ic_file_picture, 0.1f);
                    }
                }
                break;
            case DOCUMENT:
                GlideManager.loadLocalImg(R.mipmap.ic_file_txt, holder.fileIcon);
                break;
            default:
                GlideManager.loadLocalImg(R.mipmap.ic_file_other, holder.fileIcon);
                break;
        }

        // Set after the state and icon, for every state, so the name always matches the bound
        // entry.
        holder.fileName.setText(filename);
    }

    /**
     * Holds only one listener; a later call replaces the earlier one, and null stops click
     * callbacks.
     */
    public void setOnClickMoreListener(OnClickMoreListener oListener) {
        mOnClickMoreListener = oListener;
    }

    /**
     * Caches one row's child views so that binding does not repeat findViewById.
     */
    private class ViewHolder {
        LinearLayout titleLayout;
        ImageView titleLogo;
        TextView tvTitle;
        LinearLayout moreLayout;
        TextView statusText;
        TextView progressText;
        CircleProgressBar progressBar;
        ImageView fileIcon;
        TextView fileName;
        ImageView restartUpload;
        TextView uploadError;
    }

    /**
     * Both callbacks receive the entry at the clicked row's position, read from the list at the
     * time of the click.
     */
    public interface OnClickMoreListener {
        void onClickMore(TransferEntity transferEntity);
        void onRestartUpload(TransferEntity transferEntity);
    }
}
