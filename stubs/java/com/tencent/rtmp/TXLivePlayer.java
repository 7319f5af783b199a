// Stand-in for Tencent LiteAV's live player (com.tencent.rtmp, a native SDK that this JVM host cannot
// load). It decodes nothing: it keeps its view, settings and state, and reports to its listener on the
// main thread as a player does: startPlay of a URL reports PLAY_EVT_PLAY_BEGIN (an empty URL is refused
// with -1), stopPlay ends the reports.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXCloudVideoView playerView;
    private TXLivePlayConfig config;
    private ITXLivePlayListener listener;
    private int renderMode;
    private int renderRotation;
    private String url;
    private boolean playing;
    private boolean paused;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        this.renderRotation = rotation;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public int startPlay(String url, int type) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        this.url = url;
        playing = true;
        paused = false;
        report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        paused = false;
        handler.removeCallbacksAndMessages(null);
        return 0;
    }

    public void pause() {
        if (playing) {
            paused = true;
        }
    }

    public void resume() {
        paused = false;
    }

    public int stopRecord() {
        return 0;
    }

    private void report(final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playing && !paused && listener != null) {
                    Bundle param = new Bundle();
                    param.putString("EVT_MSG", url);
                    listener.onPlayEvent(event, param);
                }
            }
        });
    }
}
