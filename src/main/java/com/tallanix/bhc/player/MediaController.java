/*
 * Bottom control bar for a PLDroid player, built in code rather than from a layout: a
 * half-transparent row with a play/pause icon, a seek bar stretched across the free width, and a
 * time label. show makes the bar visible, starts a once-a-second refresh of bar, label and icon
 * from the MediaPlayerControl given to setMediaPlayer, and schedules hide. The refresh stops by
 * itself once the bar is gone. Taps on the icon and user drags of the seek bar act on the player
 * and then call show again, which restarts the hide timer.
 */
package com.tallanix.bhc.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

/**
 * The player's controls at the bottom: play/pause, a seek bar and "position/duration". Shown on a
 * tap for three seconds.
 */
public class MediaController extends FrameLayout implements IMediaController, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private MediaPlayerControl mPlayer;
    private ImageView mPause;
    private SeekBar mSeekBar;
    private TextView mTime;
    private final Runnable mHide = this::hide;
    /**
     * Reposts itself only while the bar is visible, so hide ends the loop without removing the
     * callback.
     */
    private final Runnable mUpdate = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                long duration = mPlayer.getDuration(), position = mPlayer.getCurrentPosition();
                // Progress is in thousandths of the duration: position 30000 of duration 120000
                // gives 1000*30000/120000 = 250; a duration of 0 or less gives 0 instead of
                // dividing by zero.
                mSeekBar.setProgress(duration > 0 ? (int) (1000 * position / duration) : 0);
                mTime.setText(format(position) + "/" + format(duration));
                mPause.setImageResource(mPlayer.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
                postDelayed(this, 1000);
            }
        }
    };

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // ARGB value: half-transparent black behind the controls.
        bar.setBackgroundColor(0x80000000);
        mPause = new ImageView(context);
        mSeekBar = new SeekBar(context);
        // A max of 1000 lets progress stand for thousandths of the duration, which both mUpdate
        // and onProgressChanged rely on.
        mSeekBar.setMax(1000);
        mTime = new TextView(context);
        mTime.setTextColor(Color.WHITE);
        bar.addView(mPause);
        // Width 0 with weight 1 gives the seek bar all the space left between the icon and the
        // time label.
        bar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mTime);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mPause.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        // Stays hidden until the first show.
        setVisibility(GONE);
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
        // Removing before posting keeps a single refresh loop and a single hide timer, so repeated
        // shows neither stack refreshes nor hide early.
        removeCallbacks(mUpdate);
        post(mUpdate);
        removeCallbacks(mHide);
        postDelayed(mHide, 3000);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mPause.setEnabled(enabled);
        mSeekBar.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        // mPlayer must be set through setMediaPlayer before any tap; the show that follows
        // refreshes the icon at once and restarts the hide timer.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress from mUpdate also lands here with fromUser false, so the refresh never
        // seeks. Progress 250 with a 120000 ms duration seeks to 120000*250/1000 = 30000 ms.
        if (fromUser) {
            mPlayer.seekTo(mPlayer.getDuration() * progress / 1000);
            show();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Two digits each for minutes and seconds; minutes are not folded into hours, so 3725000 ms
     * gives "62:05". Locale.US keeps ASCII digits.
     */
    private static String format(long ms) {
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
