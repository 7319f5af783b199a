/*
 * Reads one page of songs from the device's external MediaStore audio table and turns each row
 * into a SongBean. The method skips a number of rows based on the page and keeps only files over
 * 800000 bytes. Where the display name has a dash, it is split into singer and title, and the
 * duration is formatted as minutes and seconds.
 */
package com.elveza.zgwy.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.elveza.zgwy.bean.SongBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取本地音乐
 */


public class MusicUtils {
    /**
     * Used only for the stop count. The skip passed to move uses the literal 20, so both must
     * change together.
     */
    private static final int pageSize = 20;

    public static List<SongBean> getMusicData(Context context, int page) {
        // 存放歌曲列表
        List<SongBean> songs = new ArrayList<SongBean>();
        // 获取媒体数据库表中的所有音乐
        ContentResolver contentResolver = context.getContentResolver();
        // IS_MUSIC is passed as the sort order, not as a selection, so all audio rows are read,
        // ordered by that flag.
        Cursor cursor = contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.AudioColumns.IS_MUSIC);

        if (cursor == null) {
            // 不进行处理
        } else {
            //跳到指定的索引位置
            cursor.move(page * 20);
            while (cursor.moveToNext()) {
                SongBean song = new SongBean();
                song.song = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                song.singer = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                song.path = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                int duration = cursor.getInt(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                song.duration = formatTime(duration);
                song.size = cursor.getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                // Files of 800000 bytes or less are dropped and do not count toward the stop size.
                if (song.size > 1000 * 800) {
                    if (song.song.contains("-")) {
                        // Example: "Artist-Title.mp3" gives singer "Artist" and song "Title.mp3".
                        // Any part after a second dash is dropped.
                        String[] str = song.song.split("-");
                        song.singer = str[0];
                        song.song = str[1];
                    }
                    songs.add(song);
                }
                //添加够 (page + 1) * pageSize 条就跳出循环
                if (songs.size() == (page + 1) * pageSize) {
                    break;
                }
            }
            cursor.close();
        }
        return songs;
    }

    /**
     * Converts milliseconds to m:ss, with the seconds padded to two digits and the minutes not
     * capped. Examples: 185000 gives "3:05", and 3725000 gives "62:05".
     */
    public static String formatTime(int duration) {
        String time = (duration / 1000 % 60) < 10 ? (duration / 1000 / 60 + ":0" + duration / 1000 % 60) :
                (duration / 1000 / 60 + ":" + duration / 1000 % 60);
        return time;
    }

}
