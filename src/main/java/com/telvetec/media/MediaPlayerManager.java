/*
 * Holds one MediaPlayer at a time and the play list, and drives playback through three flags:
 * preparing, prepared and playWhenPrepared. Public calls such as play(), next(), previous() and
 * playMusicInfo() all lead into playIndex(), which resets the player, binds MusicService, sets the
 * data source and calls prepareAsync(); onPrepared() then starts the track only if
 * playWhenPrepared is still set. While a track plays, progressRunnable reports the position to the
 * screen's listener every second on the main thread. Start and pause also reach the notification
 * listener. On completion, single mode replays the track and order mode moves on until the last
 * track; errors reset the player and report a pause.
 */
package com.telvetec.media;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elveza.commonlib.app.Latte;
import com.telvetec.media.interfaces.OnNotificationEventListener;
import com.telvetec.media.interfaces.OnPlayerEventListener;
import com.telvetec.media.model.MusicInfo;
import com.telvetec.media.service.MusicService;
import com.telvetec.media.service.MusicServiceConnection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The one audio player of the app: a play list of MusicInfo played through android.media.MediaPlayer,
 * with a play mode (10000 顺序播放, 10080 单曲循环). Events go to one OnPlayerEventListener (the
 * screen) and to the OnNotificationEventListener of MusicService, which is bound on the first play.
 */
public class MediaPlayerManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {

    private static final String TAG = "MediaPlayerManager";
    public static final int PLAY_MODE_ORDER = 10000;
    public static final int PLAY_MODE_SINGLE = 10080;
    /**
     * Values passed to isLoadIng(): LOADING when playIndex() starts a load, LOADED once the track
     * is prepared or after a failed load.
     */
    public static final int LOADING = 1000026;
    public static final int LOADED = 1000025;

    /**
     * Declared volatile so that the double-checked locking in get() never hands out a half-built
     * instance.
     */
    private static volatile MediaPlayerManager INSTANCE;

    /**
     * Bound to the main looper, so progressRunnable always runs on the main thread, whichever
     * thread called play().
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The manager's own list. setMusicPath() copies the caller's items into it, so later adds or
     * removes on the caller's list do not change playback.
     */
    private final List<MusicInfo> musicInfos = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private OnPlayerEventListener playerEventListener;
    private OnNotificationEventListener notificationEventListener;
    /**
     * Index of the current track in musicInfos. playIndex() only sets it to a valid index, and it
     * returns to 0 whenever the list is replaced or emptied.
     */
    private int playNum;
    private int playMode = PLAY_MODE_ORDER;
    private int bufferPercentage;
    /**
     * prepared means a source is loaded, so start, seek, position and duration are allowed.
     * preparing means prepareAsync() is pending. playWhenPrepared tells onPrepared() whether to
     * start; pause() clears it, so a pause made during loading is kept.
     */
    private boolean prepared;
    private boolean preparing;
    private boolean playWhenPrepared;
    /**
     * Set only when bindService() succeeds and never cleared in this class, so this singleton
     * binds the service at most once.
     */
    private boolean serviceBound;

    /**
     * Reports the position once a second while a track plays.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop stops by itself once the track is no longer playing; startPlayer() starts
            // it again.
            if (isPlaying()) {
                if (playerEventListener != null) {
                    playerEventListener.onPlayProgress(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    private MediaPlayerManager() {
    }

    public static MediaPlayerManager get() {
        // Double-checked locking: the lock is taken only while INSTANCE is still null, and the
        // second check stops two threads that passed the first check from each building an
        // instance.
        if (INSTANCE == null) {
            synchronized (MediaPlayerManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MediaPlayerManager();
                }
            }
        }
        return INSTANCE;
    }

    public void addOnPlayerEventListener(OnPlayerEventListener listener) {
        playerEventListener = listener;
    }

    public void removeOnPlayerEventListener() {
        playerEventListener = null;
    }

    /**
     * A listener that comes while a track plays is shown that track at once.
     */
    public void addOnNotificationEventListener(OnNotificationEventListener listener) {
        notificationEventListener = listener;
        if (isPlaying()) {
            listener.startNotification(getMusicInfo());
        }
    }

    /**
     * Replaces the play list; play() then starts its first track.
     */
    public void setMusicPath(List<MusicInfo> list) {
        // The player is reset before the list changes, so a track from the old list cannot keep
        // playing under an index that now means another track.
        stop();
        musicInfos.clear();
        musicInfos.addAll(list);
        playNum = 0;
    }

    /**
     * Plays the given track: its place in the play list, or, when it is not in it, a list of just
     * this track.
     */
    public void playMusicInfo(MusicInfo musicInfo) {
        // MusicInfo does not override equals, so indexOf finds only the same object. The loop
        // below falls back to matching a non-null musicId.
        int index = musicInfos.indexOf(musicInfo);
        if (index < 0) {
            for (int i = 0; i < musicInfos.size(); i++) {
                if (musicInfos.get(i).getMusicId() != null
                        && musicInfos.get(i).getMusicId().equals(musicInfo.getMusicId())) {
                    index = i;
                    break;
                }
            }
        }
        // When the track is still not found, the list is replaced by this track alone: a list of 5
        // without it becomes a list of 1, played at index 0.
        if (index < 0) {
            stop();
            musicInfos.clear();
            musicInfos.add(musicInfo);
            index = 0;
        }
        playIndex(index);
    }

    public MusicInfo getMusicInfo() {
        // Returns null for an empty list, e.g. after remove().
        if (playNum >= 0 && playNum < musicInfos.size()) {
            return musicInfos.get(playNum);
        }
        return null;
    }

    public int getPlayNum() {
        return playNum;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
        if (playerEventListener != null) {
            playerEventListener.onPlayMode(playMode);
        }
    }

    /**
     * Starts the current track, or goes on with it when it is paused or still loading.
     */
    public void play() {
        // Set first, so a play() made while the track is loading makes onPrepared() start it.
        playWhenPrepared = true;
        // Three cases. If the track is loaded, it starts unless it is already playing. If it is
        // loading, nothing more is done because onPrepared() will start it. If neither, playNum is
        // loaded, which does nothing on an empty list.
        if (prepared) {
            if (!mediaPlayer.isPlaying()) {
                startPlayer();
            }
        } else if (!preparing) {
            playIndex(playNum);
        }
    }

    public void resumePlay() {
        // Unlike play(), this only acts on a loaded track and never starts a load.
        if (prepared && !mediaPlayer.isPlaying()) {
            playWhenPrepared = true;
            startPlayer();
        }
    }

    public void pause() {
        // Cleared even when nothing is playing yet, so a track still loading stays paused when it
        // becomes prepared.
        playWhenPrepared = false;
        if (isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressRunnable);
            if (playerEventListener != null) {
                playerEventListener.onPlayPause();
            }
            if (notificationEventListener != null) {
                notificationEventListener.updateNotification(getMusicInfo());
            }
        }
    }

    public void next() {
        if (musicInfos.size() > 0) {
            // Wraps round: with 3 tracks, next from index 2 goes to (2+1)%3 = 0.
            playIndex((playNum + 1) % musicInfos.size());
        }
    }

    public void previous() {
        if (musicInfos.size() > 0) {
            // Adding the size keeps the left operand non-negative: with 3 tracks, previous from
            // index 0 gives (0-1+3)%3 = 2.
            playIndex((playNum - 1 + musicInfos.size()) % musicInfos.size());
        }
    }

    public void seekTo(int msec) {
        // Seeks are dropped while no track is loaded.
        if (prepared) {
            mediaPlayer.seekTo(msec);
        }
    }

    public boolean isPlaying() {
        // prepared is checked first, so no call reaches a player with no loaded track.
        return prepared && mediaPlayer.isPlaying();
    }

    /**
     * Length of the current track in ms; 0 until it is loaded.
     */
    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    /**
     * Stops and frees the player and drops the screen's listener; the play list stays.
     */
    public void destroy() {
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null) {
            // The player is released. The next playIndex() builds a new one because mediaPlayer is
            // now null. serviceBound stays set, so the service is not bound again.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        preparing = false;
        playerEventListener = null;
        if (notificationEventListener != null) {
            notificationEventListener.closeNotification();
        }
    }

    /**
     * Stops playing and empties the play list.
     */
    public void remove() {
        stop();
        musicInfos.clear();
        playNum = 0;
        if (notificationEventListener != null) {
            notificationEventListener.closeNotification();
        }
    }

    private void playIndex(int index) {
        // Out-of-range indexes, including any index on an empty list, leave the current state as
        // it is.
        if (index < 0 || index >= musicInfos.size()) {
            return;
        }
        // reset() brings the player back to its idle state, which setDataSource() requires when
        // the player is reused.
        stop();
        bindService();
        playNum = index;
        playWhenPrepared = true;
        MusicInfo musicInfo = musicInfos.get(index);
        if (playerEventListener != null) {
            playerEventListener.onPlaySwitch(musicInfo);
            playerEventListener.isLoadIng(LOADING);
        }
        // Built lazily on the first play and after destroy(), with this manager as the listener
        // for all four callbacks.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnErrorListener(this);
        }
        try {
            mediaPlayer.setDataSource(musicInfo.getMusicPath());
            // Set before prepareAsync(), so a play() arriving during the load does not start a
            // second load.
            preparing = true;
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            Log.e(TAG, "playIndex: 无法播放 " + musicInfo.getMusicPath(), e);
            preparing = false;
            mediaPlayer.reset();
            if (playerEventListener != null) {
                playerEventListener.isLoadIng(LOADED);
                playerEventListener.onPlayPause();
            }
        }
    }

    private void startPlayer() {
        mediaPlayer.start();
        // Removing before posting keeps a single progress loop, even when startPlayer() runs on a
        // track whose loop is already posted.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
        if (playerEventListener != null) {
            playerEventListener.onPlayStart();
        }
        if (notificationEventListener != null) {
            notificationEventListener.startNotification(getMusicInfo());
        }
    }

    /**
     * Back to a player with no track loaded.
     */
    private void stop() {
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        prepared = false;
        preparing = false;
        // The buffer percentage restarts at 0 for each new track.
        bufferPercentage = 0;
    }

    /**
     * MusicService (the notification) lives while the app is bound to it.
     */
    private void bindService() {
        // If Latte has no application context yet, binding is skipped and tried again on the next
        // playIndex().
        Context context = Latte.getApplicationContext();
        if (!serviceBound && context != null) {
            serviceBound = context.bindService(new Intent(context, MusicService.class),
                    new MusicServiceConnection(), Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        preparing = false;
        if (playerEventListener != null) {
            playerEventListener.isLoadIng(LOADED);
        }
        // A track whose loading was paused stays loaded but stopped until play() or resumePlay().
        if (playWhenPrepared) {
            startPlayer();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progressRunnable);
        // Single mode rewinds and restarts the same track. Order mode advances until the last
        // index: with 4 tracks, finishing index 3 only reports a pause, unlike next(), which wraps
        // round.
        if (playMode == PLAY_MODE_SINGLE) {
            mediaPlayer.seekTo(0);
            startPlayer();
        } else if (playNum < musicInfos.size() - 1) {
            playIndex(playNum + 1);
        } else if (playerEventListener != null) {
            playerEventListener.onPlayPause();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Only stored here; it is read through getBufferPercentage().
        bufferPercentage = percent;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true tells MediaPlayer the error was handled, so onCompletion() is not called
        // for it afterwards.
        Log.e(TAG, "onError: " + what + ", " + extra);
        stop();
        if (playerEventListener != null) {
            playerEventListener.isLoadIng(LOADED);
            playerEventListener.onPlayPause();
        }
        return true;
    }
}
