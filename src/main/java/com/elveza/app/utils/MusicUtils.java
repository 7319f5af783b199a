/*
 * Reads one page of music from the external MediaStore audio table into SongBean objects. Only
 * rows flagged as music and larger than 800,000 bytes are taken. It splits "artist-title" display
 * names into singer and song, and formats durations as m:ss through formatTime.
 */
package com.elveza.app.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.elveza.app.bean.SongBean;

import java.util.ArrayList;
import java.util.List;

public class MusicUtils {
    private static final int pageSize = 20;

    public static List<SongBean> getMusicData(Context context, int page) {
        List<SongBean> list = new ArrayList<SongBean>();
        // 媒体库查询语句
        ContentResolver resolver = context.getContentResolver();
        // The query passes no sort order, so which songs land on a given page depends on the order
        // the provider returns.
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Audio.AudioColumns.IS_MUSIC + " != 0 AND " + MediaStore.Audio.Media.SIZE + " > " + 1000 * 800,
                null, null);
        if (cursor != null) {

            // Skips page * pageSize matching cursor rows before reading. For page 2 that is 40 rows.
            cursor.move(page * pageSize);

            while (cursor.moveToNext()) {
                SongBean song = new SongBean();
                song.song = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                song.singer = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                song.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                song.duration = formatTime(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
                song.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                if (song.size > 1000 * 800) {
                    // For example, "Artist-Title.mp3" gives singer "Artist" and song "Title.mp3".
                    // Text after a second dash is dropped.
                    if (song.song.contains("-")) {
                        String[] str = song.song.split("-");
                        song.singer = str[0];
                        song.song = str[1];
                    }

                    list.add(song);
                }

                // Stops after 20 songs, so one page never exceeds pageSize.
                if (list.size() == pageSize) {
                    break;
                }

            }
            cursor.close();
            return list;
        }
        // A null cursor yields an empty list, the same result as a page past the end.
        return list;
    }

    /**
     * Converts milliseconds to minutes and zero-padded seconds. For example, 185000 becomes 185 s,
     * which gives "3:05". Minutes are not capped, so 3723000 gives "62:03".
     */
    public static String formatTime(int time) {
        time = time / 1000;
        int second = time % 60;
        if (second < 10) {
            return time / 60 + ":0" + time % 60;
        } else {
            return time / 60 + ":" + time % 60;
        }
    }
}
