// Stand-in for PLDroidPlayer's PLOnCompletionListener: the end of playback.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
