/*
 * Binds BoxCloudListInfo items into storage summary rows that show a name, an online or cloud
 * status, used and free amounts with a progress bar for main storage, and the same for expansion
 * storage. Online items measure usage against the item's own capacity, and other items measure it
 * against the capacity in their box cloud info. When the info is missing or the capacity is zero,
 * the row shows "--" and an empty bar. Four regions of each row are registered as child clicks for
 * the owning screen.
 */
package com.tallanix.bhc.adaper;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallanix.bhc.R;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.view.StorageSizeProgressBar;
import com.seltevik.zlplibrary.utils.Utils;

public class FamilyStorageListAdapter extends BaseQuickAdapter {
    public FamilyStorageListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        BoxCloudListInfo model = (BoxCloudListInfo) item;
        bindStorageListItem(helper,model);
    }

    protected void bindStorageListItem(BaseViewHolder helper,BoxCloudListInfo item){

        // TextUtils.isEmpty treats null as empty, so a box with no name shows its id instead.
        if (TextUtils.isEmpty(item.getBoxName())) {
            helper.setText(R.id.tv_storage_name, item.getBoxId());
        } else {
            helper.setText(R.id.tv_storage_name, item.getBoxName());
        }
        //存储
        StorageSizeProgressBar progressBarStorage = helper.getView(R.id.progress_storage);
        //扩容
        StorageSizeProgressBar progressBarExpand = helper.getView(R.id.progress_expand);

        if (item.getIsOnline()) {
            //在线
            helper.setText(R.id.tv_status,mContext.getString(R.string.online));
            // Usage comes from the cloud info, but capacity comes from the item itself. A zero
            // capacity skips the block, which avoids the division below, and shows "--".
            if (item.getBoxCloudInfo() != null && item.getCapacitySize() != 0) {
                long mUsed = item.getBoxCloudInfo().getUsedCloudSize();
                long mNew = item.getCapacitySize() - mUsed;
                helper.setText(R.id.storage_used,mContext.getString(R.string.has_use, Utils.formetFileSize(mUsed)));
                helper.setText(R.id.storage_unused,mContext.getString(R.string.has_unused, Utils.formetFileSize(mNew)));
                // The percentage is truncated to an int, so 3 GB used of 400 GB gives 0.75, which
                // becomes 0. That value is raised to 1 below so any nonzero usage still shows a
                // sliver, while 250 of 1000 gives 25.
                int progressStatusAll = (int) (item.getBoxCloudInfo().getUsedCloudSize() * 1.0 / item.getCapacitySize() * 100);
                // Only zero usage draws an empty bar.
                if (item.getBoxCloudInfo().getUsedCloudSize() == 0) {
                    progressBarStorage.setProgress(0);
                } else {
                    progressBarStorage.setProgress(progressStatusAll < 1 ? 1 : progressStatusAll);
                }
            } else {
                helper.setText(R.id.storage_used,mContext.getString(R.string.has_use, "--"));
                helper.setText(R.id.storage_unused,mContext.getString(R.string.has_unused, "--"));
                progressBarStorage.setProgress(0);
            }

        } else {
            //云端
            helper.setText(R.id.tv_status,mContext.getString(R.string.cloud_online));
            // For items that are not online, both capacity and usage come from the box cloud info,
            // and the zero-capacity check guards the division.
            if (item.getBoxCloudInfo() != null && item.getBoxCloudInfo().getCapacitySize() != 0) {
                long mCloudUsed = item.getBoxCloudInfo().getUsedCloudSize();
                long mCloudNew = item.getBoxCloudInfo().getCapacitySize() - mCloudUsed;
                helper.setText(R.id.storage_used, mContext.getString(R.string.has_use, Utils.formetFileSize(mCloudUsed)));
                helper.setText(R.id.storage_unused, mContext.getString(R.string.has_unused, Utils.formetFileSize(mCloudNew)));
                int progressStatusCloudAll = (int) (item.getBoxCloudInfo().getUsedCloudSize() * 1.0 / item.getBoxCloudInfo().getCapacitySize() * 100);
                if (item.getBoxCloudInfo().getUsedCloudSize() == 0) {
                    progressBarStorage.setProgress(0);
                } else {
                    // Uses the two-argument setProgress of StorageSizeProgressBar with false,
                    // unlike the online branch.
                    progressBarStorage.setProgress(progressStatusCloudAll < 1 ? 1 : progressStatusCloudAll, false);
                }
            } else {
                helper.setText(R.id.storage_used,mContext.getString(R.string.has_use, "--"));
                helper.setText(R.id.storage_unused,mContext.getString(R.string.has_unused, "--"));
                progressBarStorage.setProgress(0);
            }
        }

        // The expansion section depends only on the cloud info, whatever the online status.
        if (item.getBoxCloudInfo() != null) {
            TextView tvExpand = (TextView) helper.getView(R.id.tv_expand);
            long mUseExpand = item.getBoxCloudInfo().getExtendCloudUsedSize();
            long mNewExpand = item.getBoxCloudInfo().getExtendCloudTotalSize() - mUseExpand;
            // Any state other than 1 is shown as not opened, with a grey label, a "not open" text
            // and no free amount.
            if (item.getBoxCloudInfo().getExtendCloudState() != 1) {
                //未开通扩容
                tvExpand.setTextColor(ContextCompat.getColor(mContext,R.color.color_979797));
                tvExpand.setText(mContext.getString(R.string.open_expand));
                helper.setText(R.id.expand_used,mContext.getString(R.string.not_open));
                helper.getView(R.id.expand_unused).setVisibility(View.GONE);
                progressBarExpand.setProgress(0);

            } else {
                //已开通扩容
                helper.getView(R.id.expand_unused).setVisibility(View.VISIBLE);
                tvExpand.setTextColor(ContextCompat.getColor(mContext,R.color.color_343434));
                tvExpand.setText(mContext.getString(R.string.expand_space));
                helper.setText(R.id.expand_used,mContext.getString(R.string.has_use, Utils.formetFileSize(mUseExpand)));
                helper.setText(R.id.expand_unused,mContext.getString(R.string.has_unused, Utils.formetFileSize(mNewExpand)));
                // Same truncation as main storage, so 40 MB used of 10 GB gives 0.39, which
                // becomes 0 and is shown as 1.
                int progressStatusExpandAll = (int) (item.getBoxCloudInfo().getExtendCloudUsedSize() * 1.0 / item.getBoxCloudInfo().getExtendCloudTotalSize() * 100);
                if (item.getBoxCloudInfo().getExtendCloudUsedSize() == 0) {
                    progressBarExpand.setProgress(0);
                } else {
                    progressBarExpand.setProgress(progressStatusExpandAll < 1 ? 1 : progressStatusExpandAll );
                }

            }

        } else {
            // With no cloud info, the expansion label keeps its normal colour and both amounts
            // show "--", so a recycled row does not keep old numbers.
            helper.getView(R.id.expand_unused).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_expand)).setTextColor(ContextCompat.getColor(mContext,R.color.color_343434));
            helper.setText(R.id.tv_expand, mContext.getString(R.string.expand_space));
            helper.setText(R.id.expand_used,mContext.getString(R.string.has_use, "--"));
            helper.setText(R.id.expand_unused,mContext.getString(R.string.has_unused, "--"));
            progressBarExpand.setProgress(0);
        }
        // The whole row, the share area, the personal area and the expansion area are each
        // registered as child clicks, so the screen can tell which one was tapped.
        helper.addOnClickListener(R.id.rl_storage_view);
        helper.addOnClickListener(R.id.ll_share);
        helper.addOnClickListener(R.id.ll_personal);
        helper.addOnClickListener(R.id.ll_expand);

    }
}
