/*
 * Shows a mono 360° panorama with its title and plays a fixed remote audio track. The image comes
 * from a bundled asset when the "url" extra is empty, or is otherwise downloaded from
 * Constants.BASE_URL plus that path into the image cache and decoded. A loading dialog covers the
 * download. Audio is prepared asynchronously and starts as soon as it is ready. The lifecycle
 * methods pause and resume rendering, pause the audio, and release both on destroy.
 */
package com.elveza.zgwy.ui.activity.vr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.weight.dialog.RxDialogLoading;

import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.common.Constants;
import com.elveza.zgwy.R;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * VR详情
 */
public class VRDetailsActivity extends BaseActivity {

    @BindView(R.id.vr_view)
    VrPanoramaView mVrPanoramaView;
    @BindView(R.id.title_tv)
    TextView titleTv;

    /**
     * A path relative to Constants.BASE_URL; null or empty selects the bundled asset.
     */
    private String mUrl;
    private String title;

    private MediaPlayer mMediaPlayer;

    /**
     * Created in initDialog before initPanoramaView so the download callbacks can show it.
     */
    private RxDialogLoading rxDialogLoading;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_vrdetails;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mUrl = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        titleTv.setText(title);
        initDialog();
        initPanoramaView();
        initMediaPlayer();
    }

    private void initDialog() {
        rxDialogLoading = new RxDialogLoading(activity);
        rxDialogLoading.setLoadingColor(Color.parseColor("#ff8342"));
    }

    private void initPanoramaView() {
        // Hides the info, stereo-mode and fullscreen buttons, leaving only the panorama.
        mVrPanoramaView.setInfoButtonEnabled(false);
        mVrPanoramaView.setStereoModeButtonEnabled(false);
        mVrPanoramaView.setFullscreenButtonEnabled(false);
        if (TextUtils.isEmpty(mUrl)) {
            InputStream open = null;
            try {
                open = getAssets().open("guangzhou.jpg");
            } catch (IOException e) {
                e.printStackTrace();
            }
            Bitmap bitmap = BitmapFactory.decodeStream(open);
            VrPanoramaView.Options options = new VrPanoramaView.Options();
            // TYPE_MONO treats the bitmap as a single panorama rather than a stacked stereo pair.
            options.inputType = VrPanoramaView.Options.TYPE_MONO;
            mVrPanoramaView.loadImageFromBitmap(bitmap, options);
            try {
                open.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // The download is written under Constants.IMAGE_CACHE_PATH, and onComplete receives
            // the saved file's path.
            EasyHttp.downLoad(Constants.BASE_URL + mUrl)
                    .savePath(Constants.IMAGE_CACHE_PATH)
                    .execute(new DownloadProgressCallBack<String>() {

                        @Override
                        public void update(long bytesRead, long contentLength, boolean done) {

                        }

                        @Override
                        public void onStart() {
                            // A dialog that is already showing is dismissed first, so show starts
                            // it once more.
                            if (rxDialogLoading != null) {
                                if (rxDialogLoading.isShowing()) {
                                    rxDialogLoading.dismiss();
                                }
                                rxDialogLoading.show();
                            }
                        }

                        @Override
                        public void onComplete(String path) {
                            if (rxDialogLoading != null && rxDialogLoading.isShowing()) {
                                rxDialogLoading.dismiss();
                            }
                            try {
                                // The whole file is decoded into one bitmap. On an IOException the
                                // error is only logged and the view stays empty.
                                FileInputStream fis = new FileInputStream(path);
                                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                                fis.close();
                                VrPanoramaView.Options options = new VrPanoramaView.Options();
                                options.inputType = VrPanoramaView.Options.TYPE_MONO;
                                mVrPanoramaView.loadImageFromBitmap(bitmap, options);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            if (rxDialogLoading != null && rxDialogLoading.isShowing()) {
                                rxDialogLoading.dismiss();
                            }
                            e.printStackTrace();
                            // The exception's message is shown to the user as a short toast.
                            Toast.makeText(VRDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }

    }

    private void initMediaPlayer() {
        String mp3 = "http://media.qicdn.detu.com/@/17596710-5661-0192-EDC8-81F89376806/source/128321/o_1amb55jqq13ma8po16aogvdrjkc.mp3";
        if (mp3 != null) {
            mMediaPlayer = new MediaPlayer();
            try {
                mMediaPlayer.setDataSource(this, Uri.parse(mp3));
                mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
                // Preparation runs in the background; playback starts only when
                // mOnPreparedListener fires.
                mMediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts playback through the field rather than through the mp argument.
     */
    private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mMediaPlayer.start();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (mVrPanoramaView != null) {
            // Rendering stopped in onPause starts again here; the audio paused in onPause is not
            // restarted.
            mVrPanoramaView.resumeRendering();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVrPanoramaView != null) {
            mVrPanoramaView.pauseRendering();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Shuts down the panorama and releases the player before super.onDestroy. The player field
        // is cleared so no later call reaches a released player.
        if (mVrPanoramaView != null) {
            mVrPanoramaView.shutdown();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }
}
