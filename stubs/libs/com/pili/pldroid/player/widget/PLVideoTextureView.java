// Stand-in for PLDroidPlayer's PLVideoTextureView, the video view.
// It draws no video: a new source is checked on a background thread (a HEAD request with the given
// headers, or the local file exists) and its duration read; start() then plays on a clock,
// reporting info 3 (first frame shown), seeks and the end. A source that answers with an error or
// is missing gives onError(-2), a network failure -3.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String path;
    private Map<String, String> headers;
    private AVOptions options = new AVOptions();
    private View buffering;
    private IMediaController controller;
    private PLOnInfoListener onInfo;
    private PLOnErrorListener onError;
    private PLOnCompletionListener onCompletion;
    private PLOnSeekCompleteListener onSeek;
    private int source; // raised by every new source or stop, so a late check is dropped
    private boolean opening, prepared, wantPlay, playing;
    private long duration, position, base;
    private final Runnable complete = () -> {
        position = duration;
        playing = false;
        if (onCompletion != null) onCompletion.onCompletion();
    };

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        setVideoPath(path, null);
    }

    public void setVideoPath(String path, Map<String, String> headers) {
        stopPlayback();
        this.path = path;
        this.headers = headers;
        open();
    }

    private void open() {
        final int id = ++source;
        final String p = path;
        final Map<String, String> h = headers == null ? new HashMap<String, String>() : headers;
        final int timeout = options.getInteger("timeout", 10000);
        opening = true;
        if (buffering != null) buffering.setVisibility(VISIBLE);
        new Thread(() -> {
            int code = reach(p, h, timeout);
            long d = code == 0 ? probe(p, h) : 0;
            main.post(() -> opened(id, code, d));
        }).start();
    }

    private static int reach(String p, Map<String, String> h, int timeout) {
        if (!p.startsWith("http")) return new File(p).exists() ? 0 : -2;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(p).openConnection();
            c.setRequestMethod("HEAD");
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            for (Map.Entry<String, String> e : h.entrySet()) c.setRequestProperty(e.getKey(), e.getValue());
            int status = c.getResponseCode();
            c.disconnect();
            return status < 400 ? 0 : -2;
        } catch (IOException e) {
            return -3;
        }
    }

    /**
     * The duration comes from a separate MediaMetadataRetriever pass over the source rather than
     * from playing it; any exception or missing key gives 0, which play() and seekTo() then treat
     * as unknown.
     */
    private static long probe(String p, Map<String, String> h) {
        try {
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            if (p.startsWith("http")) r.setDataSource(p, h);
            else r.setDataSource(p);
            String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            r.release();
            return d == null ? 0 : Long.parseLong(d);
        } catch (Exception e) {
            return 0;
        }
    }

    private void opened(int id, int code, long d) {
        if (id != source) return;
        opening = false;
        if (buffering != null) buffering.setVisibility(GONE);
        if (code != 0) {
            if (onError != null) onError.onError(code);
            return;
        }
        prepared = true;
        duration = d;
        if (controller != null) controller.setEnabled(true);
        if (wantPlay) play();
    }

    /**
     * Unlike PLDroidPlayer, which decodes and renders the stream, this only starts a clock: base
     * is set so uptime minus base equals the position, info 3 fires at once rather than on a real
     * first frame, and completion is posted for the time left; with a duration of 0 no completion
     * is ever posted, so playback never ends by itself.
     */
    private void play() {
        if (duration > 0 && position >= duration) position = 0;
        base = SystemClock.uptimeMillis() - position;
        playing = true;
        if (onInfo != null) onInfo.onInfo(3, 0);
        if (duration > 0) main.postDelayed(complete, duration - position);
    }

    /** Plays once the source is open; after an error it opens the source again. */
    @Override
    public void start() {
        wantPlay = true;
        if (prepared) {
            if (!playing) play();
        } else if (!opening && path != null) {
            open();
        }
    }

    @Override
    public void pause() {
        wantPlay = false;
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            main.removeCallbacks(complete);
        }
    }

    public void stopPlayback() {
        source++;
        main.removeCallbacks(complete);
        opening = prepared = wantPlay = playing = false;
        position = duration = 0;
        path = null;
        if (buffering != null) buffering.setVisibility(GONE);
    }

    @Override
    public void seekTo(long pos) {
        position = duration > 0 ? Math.min(pos, duration) : pos;
        if (playing) {
            main.removeCallbacks(complete);
            play();
        }
        main.post(() -> {
            if (onSeek != null) onSeek.onSeekComplete();
        });
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) return position;
        long p = SystemClock.uptimeMillis() - base;
        return duration > 0 ? Math.min(p, duration) : p;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setBufferingIndicator(View view) {
        buffering = view;
        view.setVisibility(opening ? VISIBLE : GONE);
    }

    public void setMediaController(IMediaController controller) {
        this.controller = controller;
        controller.setMediaPlayer(this);
        controller.setEnabled(prepared);
    }

    /** Nothing is drawn, so the ratio changes nothing. */
    public void setDisplayAspectRatio(int ratio) {
    }

    public void setMirror(boolean mirror) {
        setScaleX(mirror ? -1f : 1f);
    }

    /** A tap shows or hides the controls. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (controller != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (controller.isShowing()) controller.hide();
            else controller.show();
        }
        return true;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        onInfo = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        onError = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnSeekCompleteListener(PLOnSeekCompleteListener listener) {
        onSeek = listener;
    }
}
