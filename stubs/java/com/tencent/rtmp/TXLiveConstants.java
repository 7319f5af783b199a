// Stand-in for Tencent LiteAV's constants (com.tencent.rtmp, a native SDK that this JVM host cannot
// load): the player events are compile-time constants because the app uses them as case labels.
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;

    public static final int PLAY_EVT_PLAY_BEGIN = 1;
    public static final int PLAY_EVT_PLAY_END = 2;
    public static final int PLAY_EVT_PLAY_LOADING = 3;
    public static final int PLAY_ERR_NET_DISCONNECT = -1;
}
