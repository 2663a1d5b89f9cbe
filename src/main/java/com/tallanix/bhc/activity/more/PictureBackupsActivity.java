/*
 * Screen for choosing gallery backup settings: a master switch plus photo and photo-and-video
 * checkboxes, all stored in Session. initView loads the saved choices and picks a default backup
 * box. The listeners keep the switch and checkboxes consistent with each other. Confirming saves
 * the choices and, when conditions allow, restarts the backup upload through the application's
 * transfer manager.
 */
package com.tallanix.bhc.activity.more;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.util.Session;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.utils.NetUtil;
import com.seltevik.zlplibrary.utils.Utils;
import com.seltevik.zlplibrary.view.TitleView;

import java.util.List;

public class PictureBackupsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.tv_backups_hint)
    TextView mTvBackupsHint;
    @BindView(R.id.choice_switch)
    Switch mChoiceSwitch;
    @BindView(R.id.rl_backups_photo)
    RelativeLayout mRlBackupsPhoto;
    @BindView(R.id.checkbox_photo)
    CheckBox mCheckboxPhoto;
    @BindView(R.id.rl_backups_photo_video)
    RelativeLayout mRlBackupsPhotoVideo;
    @BindView(R.id.checkbox_photo_video)
    CheckBox mCheckboxPhotoVideo;
    @BindView(R.id.bt_sure)
    Button mBtSure;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_picture_backups;
    }

    @Override
    protected void initView() {
        mTitleView.setTitle(getString(R.string.photo_backups));

        // All box records stored in the local database; the first one serves as the default below.
        List<BoxCloudListInfo> loadAll = MyApplication.getDaoSession().getBoxCloudListInfoDao().loadAll();
        // A default is set only when no box id is saved and at least one box is stored. For
        // example, with two stored boxes and no saved id, the first box's id is used.
        if (TextUtils.isEmpty(Session.getBackupsBoxId()) && loadAll != null && loadAll.size() > 0) {
            Session.setBackupsBoxId(loadAll.get(0).getBoxId());
        }

        // The hint shows the saved box id, which is still unset if no box is stored.
        mTvBackupsHint.setText(getString(R.string.backups_hint, Session.getBackupsBoxId()));

        // Listeners are attached in afterInitView, so if that runs after this method, these
        // initial checks do not set off the cascading updates.
        if (Session.getIsBackupsGallery()) {
            mChoiceSwitch.setChecked(true);
        }
        if (Session.getIsBackupsImg()) {
            mCheckboxPhoto.setChecked(true);
        }
        if (Session.getIsBackupsVedio()) {
            mCheckboxPhotoVideo.setChecked(true);
        }
    }

    @Override
    protected void afterInitView() {
        mRlBackupsPhoto.setOnClickListener(this);
        mRlBackupsPhotoVideo.setOnClickListener(this);
        mBtSure.setOnClickListener(this);
        mChoiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch off clears both boxes. Each clear fires its own listener.
                // Photo is cleared while video is still checked, so the switch is left alone.
                // Video's listener then finds photo unchecked and sets the already-off switch to
                // false, which changes nothing. Turning the switch on checks no box.
                if (!isChecked) {
                    mCheckboxPhoto.setChecked(false);
                    mCheckboxPhotoVideo.setChecked(false);
                }
            }
        });
        mCheckboxPhoto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking either type turns backup on. Unchecking photo turns it off only if
                // video is unchecked too.
                if (isChecked) {
                    mChoiceSwitch.setChecked(true);
                } else if (!mCheckboxPhotoVideo.isChecked()) {
                    mChoiceSwitch.setChecked(false);
                }
            }
        });
        mCheckboxPhotoVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirror of the photo listener, so the switch is off exactly when the user
                // unchecks the last checked type.
                if (isChecked) {
                    mChoiceSwitch.setChecked(true);
                } else if (!mCheckboxPhoto.isChecked()) {
                    mChoiceSwitch.setChecked(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_backups_photo:
                // A row tap flips its checkbox, which also fires that checkbox's listener.
                if (mCheckboxPhoto.isChecked()) {
                    mCheckboxPhoto.setChecked(false);
                } else {
                    mCheckboxPhoto.setChecked(true);
                }
                break;
            case R.id.rl_backups_photo_video:
                if (mCheckboxPhotoVideo.isChecked()) {
                    mCheckboxPhotoVideo.setChecked(false);
                } else {
                    mCheckboxPhotoVideo.setChecked(true);
                }
                break;
            case R.id.bt_sure:
                // setUserChoice may return without saving. The check below then reads the values
                // already stored in Session.
                setUserChoice();
                // Restarts the upload only when gallery backup is on, getNetworkType returns 1,
                // and the transfer manager reports no pending backup uploads.
                if (Session.getIsBackupsGallery() && NetUtil.getNetworkType(this) == 1) {
                    if (((MyApplication) MyApplication.getContext()).getTransferManager().getBackupsUploadSize() == 0) {
                        ((MyApplication) MyApplication.getContext()).getTransferManager().onRestartUploadBackups();
                    }
                }
                break;
        }
    }

    private void setUserChoice() {
        // The switch on with neither type checked is rejected with a toast, and nothing is saved.
        if (mChoiceSwitch.isChecked() && !mCheckboxPhoto.isChecked() && !mCheckboxPhotoVideo.isChecked()) {
            Utils.showToast(this, getString(R.string.please_choice_backups_type));
            return;
        }
        // The three choices are stored together and the screen closes; finish does not stop the
        // rest of onClick from running.
        Session.setIsBackupsGallery(mChoiceSwitch.isChecked());
        Session.setIsBackupsImg(mCheckboxPhoto.isChecked());
        Session.setIsBackupsVedio(mCheckboxPhotoVideo.isChecked());
        finish();
    }
}
