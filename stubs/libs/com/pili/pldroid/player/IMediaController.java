// Stand-in for PLDroidPlayer's IMediaController: the playback controls a video view drives.
package com.pili.pldroid.player;

public interface IMediaController {
    /** What the controls may ask of the player; times in ms. */
    interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();
    }

    void setMediaPlayer(MediaPlayerControl player);

    void show();

    void hide();

    boolean isShowing();

    void setEnabled(boolean enabled);
}
