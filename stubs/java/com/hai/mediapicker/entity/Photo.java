// Stand-in for MediaPicker (com.hai.mediapicker, a local module of the maker): only the members this app calls.
// A picked media file: its path and, for a video, its length in milliseconds.
package com.hai.mediapicker.entity;

public class Photo {
    private final String path;
    private final long duration;

    public Photo(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }
}
