/*
 * Shows a screen with one share button: initData logs a debug message and binds the button, whose
 * click builds a text share through ShareAction. The share result comes back to shareListener,
 * which turns it into a toast, and onActivityResult hands returning results to UMShareAPI so that
 * callback can run.
 */
package com.elveza.zgwy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.log.XLog;

import com.elveza.commonlib.base.BaseActivity;
import com.elveza.zgwy.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class TestActivity extends BaseActivity {

    @BindView(R.id.share)
    Button share;

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(R.id.view);
        // The same message is logged twice, once through XLog and once through android.util.Log,
        // each under its own tag.
        XLog.d("测试1", "到底有没有？");
        Log.d("测试2", "到底有没有？");
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareText();
            }
        });
    }


    /**
     * Opens the share panel with only Sina Weibo, QQ and WeChat offered; shareListener receives
     * the outcome.
     */
    private void ShareText() {
        new ShareAction(activity).withText("he来来来")
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener).open();
    }

    /**
     * Each outcome is shown as a short toast; nothing happens on start.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // getToast comes from BaseActivity; the three outcome callbacks differ only in the
            // toast text.
            getToast().toastShort("分享成功!");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            getToast().toastShort("分享失败!");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            getToast().toastShort("分享取消!");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The UMShareAPI call is needed so that results returning from a platform's app reach
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

}
