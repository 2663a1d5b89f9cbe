/*
 * Opens the camera while the activity is resumed and starts its preview on the surface view once
 * both the camera and the surface exist, in whichever order they arrive. Each preview frame goes
 * to a ZXing QR reader. The first decoded text stops decoding, shows a loading dialog and is sent
 * to preBindBox with this activity as the callback. Success opens the activation-code screen with
 * the returned ScanDeviceInfo and finishes; an error shows the response's info and turns decoding
 * back on.
 */
package com.tallanix.bhc.activity;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import butterknife.BindView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tallanix.bhc.R;
import com.tallanix.bhc.http.HttpCallback;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.ScanDeviceInfo;
import com.tallanix.bhc.util.ActivityJumpUtils;
import com.seltevik.zlplibrary.base.BaseActivity;
import com.seltevik.zlplibrary.utils.Utils;
import com.seltevik.zlplibrary.view.TitleView;

import java.io.IOException;

/**
 * Scans the QR code of a box (its boxId) from the camera preview, asks the cloud for the bind and
 * goes on to the activation code. A refused code is shown and scanning goes on.
 */
public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback, HttpCallback {
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.surfaceView)
    SurfaceView mSurfaceView;

    /**
     * Non-null only between onResume and onPause.
     */
    private Camera mCamera;
    /**
     * Needed because onResume and surfaceCreated can come in either order, and the preview can
     * start only when the camera and the surface both exist.
     */
    private boolean mHasSurface;
    /**
     * False while a scanned code is being checked.
     */
    private boolean mDecoding = true;
    /**
     * A single reader reused for every frame; it is reset after each attempt.
     */
    private QRCodeReader mReader = new QRCodeReader();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initView() {
        mTitleView.setTitle(getString(R.string.device_bind));
        mSurfaceView.getHolder().addCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mCamera = Camera.open();
        // Rotates only the on-screen preview; the frames passed to onPreviewFrame keep the sensor
        // orientation.
        mCamera.setDisplayOrientation(90);
        mCamera.setPreviewCallback(this);
        // If the surface already exists, start now; otherwise surfaceCreated starts the preview
        // later.
        if (mHasSurface) {
            startPreview();
        }
    }

    @Override
    public void onPause() {
        // Removes the frame callback before stopping and releasing, so no frame is delivered to
        // this activity after release.
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        // Nulling the camera tells surfaceCreated not to start a preview while the activity is
        // paused.
        mCamera = null;
        super.onPause();
    }

    private void startPreview() {
        try {
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; stopping and releasing the camera is left to onPause.
        mHasSurface = false;
    }

    /**
     * Decodes the luminance plane of an NV21 preview frame.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive while a scanned code is being checked are dropped.
        if (!mDecoding) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            // PlanarYUVLuminanceSource reads the first width times height bytes, which in NV21 are
            // the luminance plane, over the full frame with no crop or mirroring. For example, a
            // 1280x720 preview uses the first 921600 bytes as greyscale.
            String code = mReader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText().trim();
            // Turned off before the request, so later frames cannot send a second code while this
            // one is pending.
            mDecoding = false;
            showLoadDialog();
            MyHttp.preBindBox(code, this);
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // Runs after both success and ReaderException, so the next frame starts with a clean
            // reader.
            mReader.reset();
        }
    }

    @Override
    public void onBefore(BaseResponse response, int id) {
    }

    @Override
    public void onHttpResponse(BaseResponse response, int id) {
        dismissLoadDialog();
        ActivityJumpUtils.jumpToInputDeviceAcrtiveCodeActivity(this, (ScanDeviceInfo) response.getData());
        finish();
    }

    @Override
    public void onError(BaseResponse response, int id) {
        dismissLoadDialog();
        Utils.showToast(this, response.getInfo());
        // Scanning resumes on the next frame after an error.
        mDecoding = true;
    }
}
