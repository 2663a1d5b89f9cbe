// Stand-in for PLDroidPlayer's PLOnErrorListener: a playback error (the code says which).
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
