package com.elveza.app;

import android.app.ActivityThread;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityThread;

/**
 * The application that the process runs. Robolectric sets up each test by running the main looper once before it
 * has made that test's ActivityThread: what the app's threads handed to the main thread meanwhile (a countdown's
 * tick, a late answer) runs then, and the screens that the last test left open lay out their text, which asks
 * for the application. An app's process always has one: until the next is made, this answers with the last.
 */
@Implements(value = ActivityThread.class, isInAndroidSdk = false)
public class HostApplication extends ShadowActivityThread {
    private static Application last;

    @Implementation
    protected static Application currentApplication() {
        ActivityThread thread = (ActivityThread) RuntimeEnvironment.getActivityThread();
        if (thread != null) {
            last = thread.getApplication();
        }
        return last;
    }
}
