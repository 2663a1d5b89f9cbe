/*
 * Collects text for a new document and hands its location and content back to whoever started this
 * screen. The save button requires non-empty text, then opens the save-document screen with the
 * model received in the intent. When that screen returns RESULT_OK for
 * Constants.request_save_document, the chosen path, name and typed text are passed back as the
 * result and this activity finishes.
 */
package com.tallanix.bhc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.tallanix.bhc.R;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.utils.Utils;
import com.seltevik.zlplibrary.view.TitleView;

public class CreateDocumentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.et_content)
    EditText mEtContent;
    private String path;
    /**
     * Captured when save is pressed and returned later, once the save screen reports back.
     */
    private String mContent;
    private FileNameSortModle mModle;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must be set before super.onCreate, so that the base class reads it during creation.
        addToActivityStack = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create_document;
    }

    @Override
    protected void initData() {
        path = getIntent().getStringExtra("key_path");
        // Passed unchanged to the save-document screen.
        mModle = (FileNameSortModle) getIntent().getSerializableExtra("key_data");
    }

    @Override
    protected void initView() {
        // Lets the layout adjust for the soft keyboard while the user types.
        mImmersionBar.keyboardEnable(true).init();
        mTitleView.setTitle(getString(R.string.create_document));
        mTitleView.setRightContent(getString(R.string.save));
        mTitleView.setRightTextColor(R.color.color_4786FA);
    }

    @Override
    protected void afterInitView() {
        mTitleView.getRightRl().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_right:
                // Trims the text, so input made only of whitespace counts as empty and is
                // rejected.
                mContent = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(mContent)) {
                    Utils.showToast(CreateDocumentActivity.this, getString(R.string.please_input_content));
                    return;
                }
                // The outcome comes back through onActivityResult under
                // Constants.request_save_document.
                ActivityJumpUtils.jumpToSaveDocumentActivity(this, mModle);
                break;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.request_save_document:
                    // If data is null, the screen stays open and no result is set.
                    if (data != null) {
                        String newPath = data.getStringExtra("key_path");
                        String newName = data.getStringExtra("key_name");
                        Intent intent = new Intent();
                        intent.putExtra("key_path", newPath);
                        intent.putExtra("key_name", newName);
                        // "key_data" carries the typed text back, although the incoming "key_data"
                        // held a FileNameSortModle.
                        intent.putExtra("key_data", mContent);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
            }
        }
    }
}
