/*
 * Shows a dropdown of three sort choices that appears during construction, below an anchor view
 * and shifted by x and y. The current sort code picks which row is highlighted, and one click
 * listener supplied by the caller is shared by all three rows, so it must tell them apart by view
 * id. setWindowByPhoto can relabel the rows for photo browsing after the popup is already showing.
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

public class SortPopwindow extends PopupWindow{
    private View mainView;
    private Activity mActivity;
    private TextView tvSortTime, tvSortName, tvSortSize;
    private int sortType;

    /**
     * Everything is configured before showAsDropDown at the end, so creating the object is enough
     * to show it.
     */
    public SortPopwindow(View view, Activity activity, View.OnClickListener listener,int sort, int x, int y){
        super(activity);
        this.mActivity=activity;
        mainView = LayoutInflater.from(mActivity).inflate(R.layout.view_sort_layout, null);
        tvSortTime = mainView.findViewById(R.id.tv_sort_time);
        tvSortName = mainView.findViewById(R.id.tv_sort_name);
        tvSortSize = mainView.findViewById(R.id.tv_sort_size);
        // 高亮当前的排序方式
        switch (sort) {
            // Codes 1 and 4 highlight time, 2 and 5 highlight name, and 3 and 6 highlight size;
            // any other code leaves every row in its default color.
            case 1:
            case 4:
                tvSortTime.setTextColor(mActivity.getResources().getColor(R.color.color_ffcf33));
                break;
            case 2:
            case 5:
                tvSortName.setTextColor(mActivity.getResources().getColor(R.color.color_ffcf33));
                break;
            case 3:
            case 6:
                tvSortSize.setTextColor(mActivity.getResources().getColor(R.color.color_ffcf33));
                break;
        }
        // A null listener leaves the rows with no click handling at all.
        if (listener!=null){
            tvSortTime.setOnClickListener(listener);
            tvSortName.setOnClickListener(listener);
            tvSortSize.setOnClickListener(listener);
        }
        setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.setFocusable(true);
        // 点击外部PopDialog消失
        this.setOutsideTouchable(true);
        // 设置点击空白处时，隐藏掉pop窗口
        this.setBackgroundDrawable(new BitmapDrawable());
        // 显示在锚点View下方
        this.showAsDropDown(view, x,y);
    }

    /**
     * Only the labels change; the row ids stay the same, so the shared listener still receives
     * tv_sort_time, tv_sort_name or tv_sort_size.
     */
    public void setWindowByPhoto(){
        tvSortTime.setText(mActivity.getString(R.string.sort_default));
        tvSortName.setText(mActivity.getString(R.string.year_look));
        tvSortSize.setText(mActivity.getString(R.string.month_look));
    }
}
