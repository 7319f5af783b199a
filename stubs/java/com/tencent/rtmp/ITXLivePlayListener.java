// Stand-in for Tencent LiteAV's player listener (com.tencent.rtmp, a native SDK that this JVM host
// cannot load): the player reports its events (TXLiveConstants.PLAY_*) and its network state through it.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
