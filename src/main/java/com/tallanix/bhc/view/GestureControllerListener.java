/*
 * Maps vertical drags to screen brightness or music volume. onDown records the brightness and
 * volume at the start of the gesture. Each onScroll computes a value from that start and the total
 * distance dragged, rather than adding up small steps.
 */
package com.tallanix.bhc.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Player gestures: a vertical swipe on the left half sets the window brightness, on the right
 * half the music volume, by the swiped share of the screen height.
 */
public class GestureControllerListener extends GestureDetector.SimpleOnGestureListener {
    private Activity mActivity;
    private AudioManager mAudioManager;
    /**
     * Brightness in the range 0..1 at the moment of the last onDown; onScroll offsets from it.
     */
    private float mStartBrightness;
    private int mStartVolume;

    public GestureControllerListener(Activity activity) {
        mActivity = activity;
        mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        float brightness = mActivity.getWindow().getAttributes().screenBrightness;
        // A negative window brightness means the system setting applies, so the drag starts from
        // the middle value, 0.5.
        mStartBrightness = brightness < 0 ? 0.5f : brightness;
        mStartVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Returning true consumes the down event.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        View decor = mActivity.getWindow().getDecorView();
        // e1 is the down event and e2 is the current one, so dragging upward gives a positive
        // share. Dragging up half of a 2000px-high screen gives 1000 / 2000 = 0.5.
        float share = (e1.getY() - e2.getY()) / decor.getHeight();
        if (e1.getX() < decor.getWidth() / 2f) {
            WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
            // Brightness is clamped to 0.01..1.
            params.screenBrightness = Math.max(0.01f, Math.min(1f, mStartBrightness + share));
            mActivity.getWindow().setAttributes(params);
        } else {
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // For example, with a maximum of 15, a start of 5 and a share of 0.2, the volume is
            // round(5 + 3) = 8. The result is clamped to 0..max before it is set, without showing
            // the system UI.
            int volume = Math.round(mStartVolume + share * max);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), 0);
        }
        return true;
    }
}
