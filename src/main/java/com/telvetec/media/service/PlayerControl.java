/*
 * Binder that forwards player commands and queries to a MediaPlayerManager supplied through its
 * Builder. The first instance constructed is kept in a static field that get() returns, so other
 * code can reach the player without holding the binder. Each method runs only when that static
 * field and the manager are non-null. Otherwise commands do nothing and queries return a fallback:
 * null, false, 0 or -1.
 */
package com.telvetec.media.service;

import android.os.Binder;
import android.util.Log;

import com.telvetec.media.MediaPlayerManager;
import com.telvetec.media.interfaces.OnPlayerEventListener;
import com.telvetec.media.model.MusicInfo;
import com.telvetec.media.notification.CustomNotification;
import com.telvetec.media.notification.NotificationCreator;

import java.util.List;

public class PlayerControl extends Binder {

    /**
     * Volatile so the double-checked publication in the constructor is seen fully by other
     * threads.
     */
    private static volatile PlayerControl INSTANCE;
    private String TAG = "MediaPlayerManager";

    private MusicService musicService;
    private MediaPlayerManager mediaPlayerManager;
    private NotificationCreator creator;
    private CustomNotification customNotification;

    /**
     * Only the first PlayerControl is stored in INSTANCE; a later one still gets its own fields,
     * but get() keeps returning the first, e.g. after building A then B, get() returns A and A's
     * manager.
     */
    private PlayerControl(Builder builder) {
        if (INSTANCE == null) {
            synchronized (PlayerControl.class) {
                if (INSTANCE == null)
                    INSTANCE = this;
            }
        }
        this.musicService = builder.musicService;
        this.creator = builder.creator;
        this.mediaPlayerManager = builder.mediaPlayerManager;
    }

    public static PlayerControl get() {
        return INSTANCE;
    }

    /**
     * Protected, so only code in this package or subclasses can build instances.
     */
    protected static Builder builder(MusicService musicService) {
        return new Builder(musicService);
    }

    protected static class Builder {
        private MusicService musicService;
        private MediaPlayerManager mediaPlayerManager;
        private NotificationCreator creator;

        public Builder(MusicService musicService) {
            this.musicService = musicService;
        }

        public Builder setMediaPlayerManager(MediaPlayerManager mediaPlayerManager) {
            this.mediaPlayerManager = mediaPlayerManager;
            return this;
        }

        public Builder setNotificationCreator(NotificationCreator creator) {
            this.creator = creator;
            return this;
        }

        public PlayerControl create() {
            return new PlayerControl(this);
        }
    }

    public void addOnPlayerEventListener(OnPlayerEventListener listener) {
        // A null listener is ignored rather than passed to the manager.
        if (!isNull(INSTANCE) && !isNull(listener) && !isNull(mediaPlayerManager)) {
            mediaPlayerManager.addOnPlayerEventListener(listener);
        }
    }

    public void setMusicPath(List<MusicInfo> arrayList) {
        // A null list is not passed on; the call then does nothing.
        if (!isNull(INSTANCE) && !isNull(arrayList) && !isNull(mediaPlayerManager)) {
            mediaPlayerManager.setMusicPath(arrayList);
        }
    }

    public void playMusicInfo(MusicInfo musicInfo) {
        if (!isNull(INSTANCE) && !isNull(musicInfo) && !isNull(mediaPlayerManager)) {
            mediaPlayerManager.playMusicInfo(musicInfo);
        }
    }

    public MusicInfo getCurrentMusicInfo() {
        if (!isNull(INSTANCE) && !isNull(mediaPlayerManager)) {
            return mediaPlayerManager.getMusicInfo();
        }
        return null;
    }

    public void setPlayMode(int mode) {
        if (!isNull(INSTANCE) && !isNull(mediaPlayerManager)) {
            mediaPlayerManager.setPlayMode(mode);
        }
    }

    public int getPlayMode() {
        if (!isNull(INSTANCE) && !isNull(mediaPlayerManager)) {
            return mediaPlayerManager.getPlayMode();
        }
        // -1 marks that no manager is available; real modes come from the manager.
        return -1;
    }

    public void play() {
        if (!isNull(INSTANCE) && !isNull(mediaPlayerManager)) {
            mediaPlayerManager.play();
        } else
            Log.d(TAG, "play: 开始播放 为null");
    }

    public void pause() {
        if (!isNull(INSTANCE) && !isNull(mediaPlayerManager)) {
            mediaPlayerManager.pause();
        }
    }

    public void resumePlay() {
        if (!isNull(INSTANCE) && !isNull(mediaPlayerManager)) {
            mediaPlayerManager.resumePlay();
        }
    }

    public void previous() {
        if (!isNull(INSTANCE) && !isNull(mediaPlayerManager)) {
            mediaPlayerManager.previous();
        }
    }

    public void next() {
        if (!isNull(INSTANCE) && !isNull(mediaPlayerManager)) {
            mediaPlayerManager.next();
        }
    }

    public void seekTo(int msec) {
        if (!isNull(INSTANCE) && !isNull(mediaPlayerManager)) {
            mediaPlayerManager.seekTo(msec);
        }
    }

    public boolean isPlaying() {
        if (!isNull(INSTANCE) && !isNull(mediaPlayerManager)) {
            return mediaPlayerManager.isPlaying();
        }
        return false;
    }

    public int getDuration() {
        if (!isNull(INSTANCE) && !isNull(mediaPlayerManager)) {
            return mediaPlayerManager.getDuration();
        }
        // -1 means no manager, kept apart from a real duration.
        return -1;
    }

    public int getPlayNum() {
        if (!isNull(INSTANCE) && !isNull(mediaPlayerManager)) {
            return mediaPlayerManager.getPlayNum();
        }
        // Returns 0 here, unlike the -1 of the other integer queries, so a missing manager reads
        // the same as a count of zero.
        return 0;
    }

    public int getBufferPercentage() {
        if (!isNull(INSTANCE) && !isNull(mediaPlayerManager)) {
            return mediaPlayerManager.getBufferPercentage();
        }
        return -1;
    }

    public void removeOnPlayerEventListener() {
        if (!isNull(INSTANCE) && !isNull(mediaPlayerManager)) {
            mediaPlayerManager.removeOnPlayerEventListener();
        }
    }

    /**
     * destroy and remove are forwarded unchanged; this binder keeps its manager reference and
     * INSTANCE after either call.
     */
    public void destroy() {
        if (!isNull(INSTANCE) && !isNull(mediaPlayerManager)) {
            mediaPlayerManager.destroy();
        }
    }

    public void remove() {
        if (!isNull(INSTANCE) && !isNull(mediaPlayerManager)) {
            mediaPlayerManager.remove();
        }
    }

    private <T> boolean isNull(T obj) {
        return obj == null;
    }
}
