package com.elveza.app.bean;

/**
 * A song on the device, as MusicUtils reads it from the media store.
 */
public class SongBean {

    public String song;
    public String singer;
    /**
     * Size in bytes.
     */
    public long size;
    /**
     * Formatted "mm:ss".
     */
    public String duration;
    public String path;
}
