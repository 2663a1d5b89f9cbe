/*
 * Edits the user's nickname and avatar, starting from a UserInfo passed in the "key_data" extra.
 * Tapping the photo row opens a single-photo picker; the result is shown as a preview and kept in
 * mFile. Tapping save checks the nickname, then either uploads the new image first or reuses the
 * current image URL. The upload response's data is taken as the new image URL and passed to
 * changeUserMsg, so the two requests run in sequence under one loading dialog. Success broadcasts
 * Constants.refresh_user_msg and finishes.
 */
package com.tallanix.bhc.activity.more;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tallanix.bhc.R;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.http.API;
import com.tallanix.bhc.http.HttpCallback;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.UserInfo;
import com.tallanix.bhc.util.BroadNotifyUtils;
import com.tallanix.bhc.view.ShapeImageView;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.utils.Utils;
import com.seltevik.zlplibrary.view.TitleView;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

public class UserMsgActivity extends BaseActivity implements View.OnClickListener,HttpCallback{

    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.iv_img)
    ShapeImageView mIvImg;
    @BindView(R.id.rl_photo)
    RelativeLayout mRlPhoto;
    @BindView(R.id.et_nick_name)
    EditText mEtNickName;
    @BindView(R.id.bt_save)
    Button mBtSave;

    private UserInfo mUserInfo;
    /**
     * Null until a picked photo arrives; whether it is set decides if save uploads an image first.
     */
    private File mFile;
    /**
     * Kept in a field because the change request is sent from the upload callback, after toSave
     * has returned.
     */
    private String mNicName;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_msg;
    }

    @Override
    protected void initData() {
        mUserInfo = (UserInfo) getIntent().getSerializableExtra("key_data");
    }

    @Override
    protected void initView() {
        mTitleView.setTitle(getString(R.string.personal_msg));
        RequestOptions options = new RequestOptions();
        // The head icon is shown while the image loads and also when the URL fails or is empty.
        options.dontAnimate().dontTransform().placeholder(R.mipmap.ic_head).error(R.mipmap.ic_head);
        Glide.with(this).setDefaultRequestOptions(options)
                .load(mUserInfo.getImgurl()).into(mIvImg);
        mEtNickName.setText(mUserInfo.getName());
        // Places the cursor after the last character of the prefilled name.
        mEtNickName.setSelection(mUserInfo.getName().length());
    }

    @Override
    protected void afterInitView() {
        mRlPhoto.setOnClickListener(this);
        mBtSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_photo://修改相册图片
                // 233 is the request code that onActivityResult checks for.
                PhotoPicker.builder().setShowCamera(true).setPreviewEnabled(true).setPhotoCount(1).start(this, 233);
                break;
            case R.id.bt_save://保存
                toSave();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> photos;
        if (resultCode == RESULT_OK && requestCode == 233) {
            //获取选择器返回的数据
            photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos != null && photos.size() == 1) {
                String imgPath = photos.get(0);
                mFile = new File(imgPath);
                if (mFile.exists()) {
                    // A path whose file is missing leaves the old image on screen.
                    Glide.with(this).load(mFile).into(mIvImg);
                }
            }
        }
    }

    private void toSave(){
        mNicName = mEtNickName.getText().toString().trim();
        if (TextUtils.isEmpty(mNicName)) {
            Utils.showToast(this,getString(R.string.nic_name_not_empty));
            return;
        }

        // This counts the field's text as typed, not the trimmed name, so leading and trailing
        // spaces count toward the limit of 10.
        if (mEtNickName.length() > 10) {
            Utils.showToast(this,getString(R.string.nic_name_most_length));
            return;
        }

        showLoadDialog();
        if (mFile != null) {    //先上传头像
            MyHttp.upLoadPic(mFile,this);
        }
        else {
            // A null or empty URL becomes "", so with no new photo the request carries the
            // existing URL or an empty string.
            String imgUrl = TextUtils.isEmpty(mUserInfo.getImgurl())?"" : mUserInfo.getImgurl();
            changeMsg(imgUrl,mNicName);
        }
    }

    private void changeMsg(String imgUrl,String nicName){
        MyHttp.changeUserMsg(imgUrl,nicName,this);
    }

    @Override
    public void onBefore(BaseResponse response, int requestId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int requestId) {
        // The dialog stays up here because the change request follows at once.
        if (requestId == API.uploadImg.id) {
            changeMsg((String) response.getData(),mNicName);
        }
        else if (requestId == API.changeUserMsg.id) {
            dismissLoadDialog();
            Utils.showToast(this,getString(R.string.user_msg_change_success));
            BroadNotifyUtils.sendReceiver(Constants.refresh_user_msg, null);
            finish();
        }
    }

    @Override
    public void onError(BaseResponse response, int requestId) {
        // Any failure, of the upload or the change, ends the chain; mFile stays set, so saving
        // again retries the upload.
        dismissLoadDialog();
    }
}
