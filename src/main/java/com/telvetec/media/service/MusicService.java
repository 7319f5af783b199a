package com.telvetec.media.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telvetec.media.MediaPlayerManager;
import com.telvetec.media.notification.CustomNotification;

/**
 * The music service: bound by MediaPlayerManager on the first play, it shows the playing track in
 * a notification (CustomNotification) and hands its clients a PlayerControl.
 */
public class MusicService extends Service {

    private PlayerControl playerControl;
    private CustomNotification customNotification;

    @Override
    public void onCreate() {
        super.onCreate();
        MediaPlayerManager mediaPlayerManager = MediaPlayerManager.get();
        customNotification = new CustomNotification(this, null, mediaPlayerManager);
        playerControl = PlayerControl.builder(this)
                .setMediaPlayerManager(mediaPlayerManager)
                .create();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return playerControl;
    }
}
