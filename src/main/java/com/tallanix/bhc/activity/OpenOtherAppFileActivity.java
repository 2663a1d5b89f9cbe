/*
 * Receives files shared from other apps: when created, it checks whether the starting intent is an
 * ACTION_SEND with a MIME type and, if so, reads the stream URI from EXTRA_STREAM and logs it
 * along with that type.
 */
package com.tallanix.bhc.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tallanix.bhc.R;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.utils.Utils;

public class OpenOtherAppFileActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getUriAndSave();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_open_other_app_file;
    }


    /**
     * 获取消息中的文件
     */
    private void getUriAndSave() {
        Intent intent = getIntent();
        String action = intent.getAction();
        String mimeType = intent.getType();
        // Intents of any other action, or without a type, pass through without any action being
        // taken.
        if (Intent.ACTION_SEND.equals(action) && mimeType != null) {
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            Utils.d("mimeType:" + intent.getType() + ",uri:" + uri);
        }
    }



    private String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {"_data"};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor.moveToNext()) {
            res = cursor.getString(cursor.getColumnIndex("_data"));
        }
        cursor.close();
        return res;
    }


}
