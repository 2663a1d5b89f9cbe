// Stand-in for PLDroidPlayer's PLOnInfoListener: player news; what 3 = first frame shown.
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
