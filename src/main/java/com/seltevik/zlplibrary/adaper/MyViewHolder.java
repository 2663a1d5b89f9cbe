/*
 * Wraps a root view so callers can find child views by id and set text on them; both setText
 * overloads look the id up under that root and do nothing when it is missing or is not a TextView.
 */
package com.seltevik.zlplibrary.adaper;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

public class MyViewHolder extends RecyclerView.ViewHolder {
    public MyViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int resId) {
        return itemView.findViewById(resId);
    }

    public void setText(int resId, String text) {
        View view = getView(resId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setText(int resId, Spanned text) {
        View view = getView(resId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
