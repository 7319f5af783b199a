// Stand-in for RxEasyHttp's CacheMode (not served by the registry): only the mode this app uses.
package com.zhouyou.http.cache.model;

public enum CacheMode {
    /** Ask the server first; when that fails, answer from the disk cache. */
    FIRSTREMOTE
}
