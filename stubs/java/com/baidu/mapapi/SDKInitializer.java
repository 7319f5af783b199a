// Stand-in for the Baidu Map SDK (a native SDK that this JVM host cannot load): the SDK start-up call. The stand-in map
// needs no engine, key check or native libraries, so there is nothing to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
