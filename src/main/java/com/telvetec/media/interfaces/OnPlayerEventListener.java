package com.telvetec.media.interfaces;

import com.telvetec.media.model.MusicInfo;

/**
 * Events of the player (MediaPlayerManager) for the screen that shows it.
 */
public interface OnPlayerEventListener {

    /**
     * Another track was picked (the one now loading).
     */
    void onPlaySwitch(MusicInfo music);

    void onPlayStart();

    void onPlayPause();

    /**
     * Position of the playing track in ms, about once a second.
     */
    void onPlayProgress(int progress);

    /**
     * 10000 顺序播放 or 10080 单曲循环.
     */
    void onPlayMode(int playMode);

    /**
     * 1000026 while a track is loading, 1000025 once it is loaded.
     */
    void isLoadIng(int loading);
}
