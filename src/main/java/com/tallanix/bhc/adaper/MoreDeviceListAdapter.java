/*
 * Binds one storage-device row per BoxCloudListInfo: a fixed icon, a name, a status and a
 * used/total text with a progress bar. Offline entries take capacity from the attached cloud info,
 * online entries from the row's own capacity fields. Used space always comes from the cloud info.
 */
package com.tallanix.bhc.adaper;

import android.text.TextUtils;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallanix.bhc.R;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.seltevik.zlplibrary.utils.Utils;

public class MoreDeviceListAdapter extends BaseQuickAdapter {
    public MoreDeviceListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        BoxCloudListInfo data = (BoxCloudListInfo) item;
        convertDevice(helper, data);
    }

    protected void convertDevice(BaseViewHolder helper, BoxCloudListInfo data) {

        ProgressBar progressBar = helper.getView(R.id.progressbar);

        helper.setImageResource(R.id.iv_img, R.mipmap.ic_family_secondary);

        // A row without a box id is the family storage entry. Otherwise the box name is shown,
        // falling back to the box id when the name is empty.
        if(TextUtils.isEmpty(data.getBoxId())){
            helper.setText(R.id.tv_storage_name,mContext.getString(R.string.family_storage));
        }else{
            if(TextUtils.isEmpty(data.getBoxName())){
                helper.setText(R.id.tv_storage_name,data.getBoxId());
            }else{
                helper.setText(R.id.tv_storage_name,data.getBoxName());
            }
        }

        // An offline box with an id is labelled cloud_online, and the id-less family entry gets an
        // empty status.
        if (!data.getIsOnline()) {
            if (!TextUtils.isEmpty(data.getBoxId())) {
                helper.setText(R.id.tv_status, mContext.getString(R.string.cloud_online));
            } else {
                helper.setText(R.id.tv_status,"");
            }
            // Zero capacity or no cloud info shows placeholder text and an empty progress bar,
            // which also avoids dividing by zero.
            if (data.getBoxCloudInfo()!=null&&data.getBoxCloudInfo().getCapacitySize() != 0) {
                String storageSize = mContext.getString(R.string.storage_size, Utils.formetFileSize(data.getBoxCloudInfo().getUsedCloudSize()), data.getBoxCloudInfo().getTotalCloudSizeFormat());
                helper.setText(R.id.tv_storage_size, storageSize);
                // The percentage truncates toward zero, and nonzero use below 1% is raised to 1 so
                // it stays visible. Example: 5 used of 1000 gives 0.5, cast to 0, shown as 1.
                int progress = (int) ((data.getBoxCloudInfo().getUsedCloudSize() * 1.0 / data.getBoxCloudInfo().getCapacitySize() * 100));
                if(data.getBoxCloudInfo().getUsedCloudSize()==0){
                    progressBar.setProgress(0);
                }else{
                    progressBar.setProgress(progress < 1 ? 1 : progress);
                }
            } else {
                helper.setText(R.id.tv_storage_size, "已用--|共--");
                progressBar.setProgress(0);
            }
        } else {
            helper.setText(R.id.tv_status, mContext.getString(R.string.online));
            // Online rows test the row's own capacity size for zero but still read used space from
            // getBoxCloudInfo(), hence the null check.
            if (data.getBoxCloudInfo()!=null&&data.getCapacitySize() != 0) {
                String storageSize = mContext.getString(R.string.storage_size, Utils.formetFileSize(data.getBoxCloudInfo().getUsedCloudSize()), data.getCapacity());
                helper.setText(R.id.tv_storage_size, storageSize);
                // Same percentage and minimum-1 rule as the offline branch, divided by the row's
                // own capacity instead.
                int progress = (int) ((data.getBoxCloudInfo().getUsedCloudSize() * 1.0 / data.getCapacitySize() * 100));
                if(data.getBoxCloudInfo().getUsedCloudSize()==0){
                    progressBar.setProgress(0);
                }else{
                    progressBar.setProgress(progress >= 1 ? progress : 1);
                }
            } else {
                helper.setText(R.id.tv_storage_size, "已用--|共--");
                progressBar.setProgress(0);
            }
        }
    }
}
