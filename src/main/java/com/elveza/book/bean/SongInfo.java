/*
 * SongInfo is a Parcelable, so it crosses intents by value. writeToParcel and the Parcel
 * constructor handle the same five fields in the same order: four strings, then an int.
 */
package com.elveza.book.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chapter as the readers and the audio player get it through intents ("songInfo",
 * "songInfos"): id, title, full url, cover and play count.
 */
public class SongInfo implements Parcelable {
    private String songId;
    private String songName;
    private String songUrl;
    private String songCover;
    private int playCount;

    /**
     * The no-argument constructor lets callers build an empty item and fill it through the
     * setters.
     */
    public SongInfo() {
    }

    /**
     * The reads must mirror writeToParcel exactly. A field added in only one place, or in a
     * different position, shifts every later value.
     */
    protected SongInfo(Parcel in) {
        songId = in.readString();
        songName = in.readString();
        songUrl = in.readString();
        songCover = in.readString();
        playCount = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances, and newArray to size the
     * arrays it needs.
     */
    public static final Creator<SongInfo> CREATOR = new Creator<SongInfo>() {
        @Override
        public SongInfo createFromParcel(Parcel in) {
            return new SongInfo(in);
        }

        @Override
        public SongInfo[] newArray(int size) {
            return new SongInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(songId);
        dest.writeString(songName);
        dest.writeString(songUrl);
        dest.writeString(songCover);
        // playCount goes last, matching the readInt at the end of the constructor.
        dest.writeInt(playCount);
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public String getSongCover() {
        return songCover;
    }

    public void setSongCover(String songCover) {
        this.songCover = songCover;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }
}
