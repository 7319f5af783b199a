/*
 * Turns the notification's button broadcasts into calls on the shared MediaPlayerManager. The
 * intent's action string selects play, pause, next or previous; close pauses and also cancels
 * notification 412.
 */
package com.telvetec.media.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvetec.media.MediaPlayerManager;

/**
 * The buttons of the player notification: ACTION_PLAY, ACTION_PAUSE, ACTION_NEXT, ACTION_PREV and
 * ACTION_CLOSE (pauses and removes the notification, id 412).
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts without an action are ignored, and actions not listed in the switch fall
        // through it without effect.
        if (action == null) {
            return;
        }
        MediaPlayerManager manager = MediaPlayerManager.get();
        switch (action) {
            case "ACTION_PLAY":
                manager.play();
                break;
            case "ACTION_PAUSE":
                manager.pause();
                break;
            case "ACTION_NEXT":
                manager.next();
                break;
            case "ACTION_PREV":
                manager.previous();
                break;
            case "ACTION_CLOSE":
                manager.pause();
                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Cancels the notification directly by its id. The player keeps its list and
                // loaded track, so a later play can go on from the same point.
                notificationManager.cancel(412);
                break;
        }
    }
}
