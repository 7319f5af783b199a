// Stand-in for MediaPicker (com.hai.mediapicker, a local module of the maker): only the members this app calls.
// selectMedias lists the device's videos (type 2) or images (any other type) in a dialog (the media store, then
// the public Movies or Pictures folder); the files tapped (up to maxCount; "确定" ends earlier) are reported to
// the listener. Nothing is reported when the dialog is cancelled or nothing was picked.
package com.hai.mediapicker.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.hai.mediapicker.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalleryFinal {

    public interface OnSelectMediaListener {
        void onSelected(ArrayList<Photo> list);
    }

    public static void selectMedias(Activity activity, int type, final int maxCount, final OnSelectMediaListener listener) {
        final List<Photo> media = query(activity, type == 2);
        String[] names = new String[media.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = media.get(i).getPath();
        }
        final ArrayList<Photo> picked = new ArrayList<>();
        final AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = new AlertDialog.Builder(activity)
                .setTitle(type == 2 ? "选择视频" : "选择图片")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        picked.add(media.get(which));
                        if (picked.size() >= maxCount) {
                            listener.onSelected(picked);
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (!picked.isEmpty() && picked.size() < maxCount) {
                            listener.onSelected(picked);
                        }
                    }
                })
                .create();
        dialog[0].show();
    }

    private static List<Photo> query(Activity activity, boolean video) {
        List<Photo> list = new ArrayList<>();
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = video
                ? new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, columns, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                list.add(new Photo(cursor.getString(0), video ? cursor.getLong(1) : 0));
            }
        } catch (RuntimeException e) {
            // No media store (or no permission): nothing to pick.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // then the files of the public Pictures (or Movies) folder that the media store does not list
        List<String> listed = new ArrayList<>();
        for (Photo p : list) {
            listed.add(p.getPath());
        }
        File[] files = Environment.getExternalStoragePublicDirectory(
                video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.isFile() && !listed.contains(f.getAbsolutePath())) {
                    list.add(new Photo(f.getAbsolutePath(), 0));
                }
            }
        }
        return list;
    }
}
