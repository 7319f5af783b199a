// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer, not served by the registry): only the members this app calls.
// This host decodes no video. The player keeps the url it was set up with, its controller (shown inside it) and a play
// state; while "playing" its position is the start position plus the time since start(). Starting makes it the current
// player of NiceVideoPlayerManager, releasing another one that was playing.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    public static final int TYPE_IJK = 111;

    private int playerType = TYPE_IJK;
    private NiceVideoPlayerController controller;
    private String url;
    private Map<String, String> headers;
    private boolean playing;
    private long startPosition;
    private long startedAt;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setController(NiceVideoPlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.setNiceVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public void start() {
        start(0);
    }

    public void start(long position) {
        if (url == null) {
            return;
        }
        NiceVideoPlayerManager manager = NiceVideoPlayerManager.instance();
        if (manager.getCurrentNiceVideoPlayer() != this) {
            manager.releaseNiceVideoPlayer();
            manager.setCurrentNiceVideoPlayer(this);
        }
        startPosition = position;
        startedAt = SystemClock.uptimeMillis();
        playing = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        return playing ? startPosition + SystemClock.uptimeMillis() - startedAt : startPosition;
    }

    public void releasePlayer() {
        playing = false;
        startPosition = 0;
        if (NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer() == this) {
            NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(null);
        }
    }
}
