package com.elveza.app;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The name of the app's process, which Bugly reads from /proc/PID/cmdline: on Android the app's main process is
 * named after its package, but this host's process has the pid 0 and no such file, and Bugly's upgrade module
 * (Beta), which starts only in the process named after the package, would not start. This one names the process as
 * Android does.
 */
@Implements(className = "com.tencent.bugly.crashreport.common.info.AppInfo", isInAndroidSdk = false)
public class HostProcessName {

    @Implementation
    protected static String a(int pid) {
        return RuntimeEnvironment.getApplication().getPackageName();
    }
}
