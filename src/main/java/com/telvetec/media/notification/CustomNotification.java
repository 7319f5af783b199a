/*
 * Posts and refreshes an ongoing media notification for the music service. The constructor takes
 * the notification manager, package name and application context from the service, and registers
 * itself with the player manager as its notification listener. On each startNotification it makes
 * sure the channel exists on API 26+ and builds a new custom view with broadcast buttons for play,
 * pause, next, previous and close. It posts that view under id 412 and starts an album-art fetch
 * whose callback writes the image into the same view and posts again under the same id.
 */
package com.telvetec.media.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.elveza.commonlib.common.Constants;
import com.telvetec.media.MediaPlayerManager;
import com.telvetec.media.R;
import com.telvetec.media.interfaces.OnNotificationEventListener;
import com.telvetec.media.model.MusicInfo;
import com.telvetec.media.receiver.NotificationReceiver;
import com.telvetec.media.service.MusicService;
import com.telvetec.media.utils.AlbumArtCache;

public class CustomNotification implements OnNotificationEventListener {

    private String TAG = "MediaPlayerManager";
    /**
     * Used both to look up or create the channel and as the builder's channel id, so the two must
     * stay the same string for notifications to land in the created channel.
     */
    private String CHANNEL_ID = "PUSH_NOTIFY_ID";

    private Context mContext;
    private MusicService mService;
    private NotificationCreator creator;
    private MediaPlayerManager playerManager;
    private NotificationManager mNotificationManager;
    private String packageName;
    /**
     * View of the current track; replaced on each startNotification and compared by identity in
     * the art callback to drop results for earlier tracks.
     */
    private RemoteViews mRemoteView;
    /**
     * These intents are created once per instance and reused across tracks, unlike the view they
     * are attached to.
     */
    private PendingIntent playIntent;
    private PendingIntent pauseIntent;
    private PendingIntent nextIntent;
    private PendingIntent preIntent;
    private PendingIntent closeIntent;


    public CustomNotification(MusicService service, NotificationCreator creator, MediaPlayerManager playerManager) {
        this.mService = service;
        this.creator = creator;
        this.playerManager = playerManager;
        // With a null service these three fields stay null and later methods use them without
        // checks, so a non-null service is a precondition.
        if (!isNull(this.mService)) {
            mNotificationManager = (NotificationManager) this.mService.getSystemService(Context.NOTIFICATION_SERVICE);
            packageName = this.mService.getPackageName();
            mContext = this.mService.getApplicationContext();
        }
        if (!isNull(playerManager)) {
            // Registers this instance so the player manager can call the listener methods below.
            playerManager.addOnNotificationEventListener(CustomNotification.this);
        }
    }

    @Override
    public void startNotification(MusicInfo musicInfo) {
        Log.d(TAG, "startNotification: 显示通知 ");
        // On API 26+ the channel must exist before posting, since the builder targets CHANNEL_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
        Intent intent = new Intent(mService, NotificationReceiver.class);
        intent.setAction("ACTION_PLAY");
        PendingIntent.getBroadcast(mService, 0, intent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mService);
        // A fresh RemoteViews is built for every track, so the previous track's actions and
        // bitmaps are not carried over.
        mRemoteView = null;
        mRemoteView = createRemoteViews();
        mRemoteView.setTextViewText(R.id.describe, musicInfo.getMusicId());
        mRemoteView.setTextViewText(R.id.title, musicInfo.getMusicTitle());

        builder.setPriority(Notification.PRIORITY_MAX)
                .setContentTitle(musicInfo.getMusicTitle())
                .setContentText(musicInfo.getMusicId())
                .setSmallIcon(R.drawable.icon_playing)
                .setLargeIcon(BitmapFactory.decodeResource(mService.getResources(), R.drawable.icon_playing))
                .setDefaults(8)
                .setOngoing(true)
                .setContent(mRemoteView)
                .setChannelId(CHANNEL_ID);
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setPriority(Notification.PRIORITY_MAX);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }

        // Bitwise OR keeps the flags the builder already set and adds the foreground-service bit.
        notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;


        // The art is served by the app's image host (the base-URL setting).
        String url = Constants.IMG_URL + musicInfo.getMusicImg();
        // Started before the first post; the callback re-posts later with the image added to the
        // same Notification object.
        fetchBitmapFromURLAsync(url, notification);

        // A fixed id makes every post replace the previous notification instead of adding another.
        mNotificationManager.notify(412, notification);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (mNotificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            CharSequence name = mService.getString(R.string.notification_channel);
            String description = mService.getString(R.string.notification_channel_description);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            mNotificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void closeNotification() {

    }

    @Override
    public void updateNotification(MusicInfo musicInfo) {

    }


    /**
     * The callback edits the RemoteViews attached through setContent, if it still belongs to the
     * current track. It then re-posts under id 412 so the system redraws with the image.
     */
    private void fetchBitmapFromURLAsync(String bitmapUrl, final Notification notification) {
        // Captured now so the callback can tell whether a newer track has replaced the view in the
        // meantime.
        final RemoteViews remoteView = mRemoteView;
        AlbumArtCache.getInstance().fetch(bitmapUrl, new AlbumArtCache.FetchListener() {
            @Override
            public void onFetched(String artUrl, Bitmap bitmap, Bitmap icon) {
                // Example: track A starts and its fetch is pending, then track B starts and sets a
                // new mRemoteView; A's callback sees that its captured view differs and returns,
                // so B's notification never shows A's art.
                if (remoteView != mRemoteView) {
                    return;
                }
                remoteView.setImageViewBitmap(R.id.action_image, bitmap);
                mNotificationManager.notify(412, notification);
            }
        });
    }


    /**
     * Builds the view when there is none and the broadcast intents once, and returns the view;
     * each intent is handed to its button. All intents use request code 0, but their actions
     * differ, so each one is a distinct PendingIntent.
     */
    private RemoteViews createRemoteViews() {
        // Always true when called from startNotification, which clears the view first, so a new
        // layout is inflated for each track.
        if (isNull(mRemoteView)) {
            Log.d(TAG, "createRemoteViews: " + packageName);
            mRemoteView = new RemoteViews(packageName, R.layout.notification);
        }
        // Each intent is created only on the first call; later calls reuse it.
        if (isNull(playIntent)) {
            playIntent = PendingIntent.getBroadcast(mContext, 0, new Intent("ACTION_PLAY"), 0);
        }
        if (isNull(pauseIntent)) {
            pauseIntent = PendingIntent.getBroadcast(mContext, 0, new Intent("ACTION_PAUSE"), 0);
        }
        if (isNull(nextIntent)) {
            nextIntent = PendingIntent.getBroadcast(mContext, 0, new Intent("ACTION_NEXT"), 0);
        }
        if (isNull(preIntent)) {
            preIntent = PendingIntent.getBroadcast(mContext, 0, new Intent("ACTION_PREV"), 0);
        }
        if (isNull(closeIntent)) {
            closeIntent = PendingIntent.getBroadcast(mContext, 0, new Intent("ACTION_CLOSE"), 0);
        }
        // Click handlers are set on every call because the view may be brand new.
        mRemoteView.setOnClickPendingIntent(R.id.play_iv, playIntent);
        mRemoteView.setOnClickPendingIntent(R.id.pause_iv, pauseIntent);
        mRemoteView.setOnClickPendingIntent(R.id.next_iv, nextIntent);
        mRemoteView.setOnClickPendingIntent(R.id.prev_iv, preIntent);
        mRemoteView.setOnClickPendingIntent(R.id.close_iv, closeIntent);
        return mRemoteView;
    }

    /**
     * Generic null test used by the guards in this class.
     */
    private <T> boolean isNull(T obj) {
        return obj == null;
    }

}
