// Stand-in for PLDroidPlayer's PLOnSeekCompleteListener: the end of a seek.
package com.pili.pldroid.player;

public interface PLOnSeekCompleteListener {
    void onSeekComplete();
}
