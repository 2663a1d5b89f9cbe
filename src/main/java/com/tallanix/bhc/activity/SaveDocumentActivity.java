/*
 * Lets the user name a new text document and pick its folder, then returns both to the caller as
 * the activity result. The starting folder is the uri of the FileNameSortModle passed in. Tapping
 * the folder row opens ChoiceRemovePathActivity for a result, and a non-empty answer replaces
 * mPath and the shown path. The title bar's right area checks the name and finishes with
 * RESULT_OK.
 */
package com.tallanix.bhc.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tallanix.bhc.R;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.util.CommenUtils;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.utils.Utils;
import com.seltevik.zlplibrary.view.TitleView;

/**
 * Asks where on the box a new document goes (the folder of "key_data" unless another is chosen in
 * ChoiceRemovePathActivity) and its name, and returns them as "key_path" and "key_name".
 */
public class SaveDocumentActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.rl_choice_dir)
    RelativeLayout mRlChoiceDir;
    @BindView(R.id.tv_path)
    TextView mTvPath;
    @BindView(R.id.et_name)
    EditText mEtName;

    /**
     * The model received under "key_data"; kept for its box id and model type and for formatting
     * the displayed path.
     */
    private FileNameSortModle mModle;
    /**
     * The folder to save into: first the model's uri, later whatever the chooser returns.
     */
    private String mPath;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_save_document;
    }

    @Override
    protected void initData() {
        // There is no null check, so this activity must be started with a FileNameSortModle under
        // "key_data".
        mModle = (FileNameSortModle) getIntent().getSerializableExtra("key_data");
        mPath = mModle.getUri();
    }

    @Override
    protected void initView() {
        mImmersionBar.keyboardEnable(true).init();
        mTitleView.setTitle(getString(R.string.save));
        mTitleView.setRightContent(getString(R.string.sure));
        mTitleView.setRightTextColor(R.color.color_4786FA);
        mTvPath.setText(CommenUtils.getFileShowPath(this, mPath, mModle));
    }

    @Override
    protected void afterInitView() {
        mTitleView.getRightRl().setOnClickListener(this);
        mRlChoiceDir.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choice_dir:
                // Builds a new model for the chooser with only the box id and model type copied,
                // an empty path and choice type 2; the incoming model itself is left unchanged.
                FileNameSortModle modle = new FileNameSortModle();
                modle.setBoxId(mModle.getBoxId());
                modle.setModleType(mModle.getModleType());
                modle.setPath("");
                modle.setChoicePathType(2);
                Intent intent = new Intent(this, ChoiceRemovePathActivity.class);
                intent.putExtra("key_data", modle);
                startActivityForResult(intent, Constants.request_choice_path);
                break;
            case R.id.rl_right:
                // Trims the input first, so a name made only of spaces counts as empty, shows the
                // toast and keeps the activity open.
                String name = mEtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Utils.showToast(this, getString(R.string.file_name_not_empty));
                    return;
                }
                intent = new Intent();
                intent.putExtra("key_path", mPath);
                // Appends ".txt" unless the name already ends with it: "notes" becomes "notes.txt"
                // and "notes.txt" stays. The check is case-sensitive, so "notes.TXT" becomes
                // "notes.TXT.txt".
                intent.putExtra("key_name", name.endsWith(".txt") ? name : name + ".txt");
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser answers "" when nothing was chosen.
        if (resultCode == RESULT_OK && requestCode == Constants.request_choice_path && data != null && !TextUtils.isEmpty(data.getStringExtra("key_path"))) {
            // A cancelled choice or an empty answer skips this block, so the previously shown
            // folder is kept.
            mPath = data.getStringExtra("key_path");
            mTvPath.setText(CommenUtils.getFileShowPath(this, mPath, mModle));
        }
    }
}
