/*
 * Lightweight FragmentActivity base that caches the application context and the MyApplication
 * instance in onCreate, and wraps every content view in a MyViewHolder kept in viewHolder.
 */
package com.seltevik.zlplibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.seltevik.zlplibrary.MyApplication;
import com.seltevik.zlplibrary.adaper.MyViewHolder;

public class BaseFragmentActivity extends FragmentActivity {

    protected Context appContext;
    protected MyApplication myApplication;
    protected MyViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        // The cast throws ClassCastException unless the app's Application object is a
        // MyApplication or a subclass of it.
        myApplication = (MyApplication) getApplication();

    }

    @Override
    public void setContentView(View view) {
        viewHolder = new MyViewHolder(view);
        super.setContentView(viewHolder.itemView);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent, so the root's layout_ attributes are not applied.
        viewHolder = new MyViewHolder(View.inflate(this, layoutResID, null));
        super.setContentView(viewHolder.itemView);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        viewHolder = new MyViewHolder(view);
        super.setContentView(viewHolder.itemView, params);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
