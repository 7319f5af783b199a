// Stand-in for PictureSelector 2.x (not served by the registry): the picker screen. The gallery lists
// the device's pictures or videos (the media store and the public Pictures or Movies folder) as file
// paths; tapping one picks it, "完成" (or reaching the limit) returns the picked paths with RESULT_OK. The camera mode saves the camera app's picture as a new file
// in the output folder and returns that file's path.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_VIDEO = "video";
    static final String EXTRA_CAMERA = "camera";
    static final String EXTRA_MAX = "max";
    static final String EXTRA_OUTPUT_PATH = "outputPath";
    static final String EXTRA_RESULT = "paths";
    private static final int REQUEST_CAMERA = 1;

    private final List<String> paths = new ArrayList<>();
    private final ArrayList<String> picked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean video = getIntent().getBooleanExtra(EXTRA_VIDEO, false);
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            if (savedInstanceState == null) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            }
            return;
        }
        final int max = getIntent().getIntExtra(EXTRA_MAX, 9);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(picked);
            }
        });
        loadMedia(video);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                picked.add(paths.get(position));
                if (picked.size() >= max) {
                    finishWith(picked);
                }
            }
        });
        root.addView(done);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /**
     * The media store's files, then those of the public Pictures (or Movies) folder that it does not
     * list (this host's media store is empty: a run places its pictures in the folder).
     */
    private void loadMedia(boolean video) {
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        while (cursor != null && cursor.moveToNext()) {
            paths.add(cursor.getString(0));
        }
        if (cursor != null) {
            cursor.close();
        }
        File[] files = Environment.getExternalStoragePublicDirectory(
                video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.isFile() && !paths.contains(f.getAbsolutePath())) {
                    paths.add(f.getAbsolutePath());
                }
            }
        }
    }

    /**
     * The camera app hands back its picture (a Bitmap under "data"); it is written as a JPEG file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> shot = new ArrayList<>();
        Bitmap bitmap = resultCode == RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
        if (bitmap != null) {
            String folder = getIntent().getStringExtra(EXTRA_OUTPUT_PATH);
            File dir = folder != null ? new File(folder) : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                shot.add(photo.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finishWith(shot);
    }

    private void finishWith(ArrayList<String> result) {
        setResult(result.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, result));
        finish();
    }
}
