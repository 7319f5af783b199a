package com.telvetec.media.interfaces;

import com.telvetec.media.model.MusicInfo;

/**
 * Told by MediaPlayerManager when the notification of the playing track must be shown, updated or
 * closed.
 */
public interface OnNotificationEventListener {

    void startNotification(MusicInfo musicInfo);

    void updateNotification(MusicInfo musicInfo);

    void closeNotification();
}
