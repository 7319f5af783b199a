/*
 * Logs when the bound service connects and does nothing on disconnect; the received IBinder is not
 * stored, so this connection gives callers no handle to the service.
 */
package com.telvetec.media.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public class MusicServiceConnection implements ServiceConnection {
    private String TAG = "MediaPlayerManager";

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.d(TAG, "onServiceConnected: Service 已連接");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
