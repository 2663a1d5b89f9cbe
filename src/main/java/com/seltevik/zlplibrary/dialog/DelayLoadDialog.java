package com.seltevik.zlplibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The loading spinner. show() puts it up only after a short delay, so quick requests do not
 * flash it; while pending it already counts as showing, and dismiss() cancels it.
 */
public class DelayLoadDialog extends Dialog {

    private static final long DELAY_MS = 300;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean pending;
    private final Runnable showNow = () -> {
        pending = false;
        Context c = getContext();
        if (!(c instanceof Activity) || !((Activity) c).isFinishing()) DelayLoadDialog.super.show();
    };

    public DelayLoadDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        if (pending || super.isShowing()) return;
        pending = true;
        handler.postDelayed(showNow, DELAY_MS);
    }

    @Override
    public boolean isShowing() {
        return pending || super.isShowing();
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(showNow);
        pending = false;
        if (super.isShowing()) super.dismiss();
    }
}
