/*
 * Holds one play-list track: its id, title, path and cover image, each with a getter and setter.
 * It does not override equals, so MediaPlayerManager.playMusicInfo() matches a track by musicId
 * when the object itself is not in the list.
 */
package com.telvetec.media.model;

/**
 * One track of the play list: id, title, path (url or file) and cover image.
 */
public class MusicInfo {
    private String musicId;
    private String musicTitle;
    /**
     * Passed unchanged to MediaPlayer.setDataSource(), so it must be a url or file path that the
     * player accepts.
     */
    private String musicPath;
    private String musicImg;

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getMusicTitle() {
        return musicTitle;
    }

    public void setMusicTitle(String musicTitle) {
        this.musicTitle = musicTitle;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public String getMusicImg() {
        return musicImg;
    }

    public void setMusicImg(String musicImg) {
        this.musicImg = musicImg;
    }
}
