// Stand-in for Umeng social share (com.umeng.socialize, not served by the registry): the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, QQ, WEIXIN
}
