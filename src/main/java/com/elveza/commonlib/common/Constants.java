/*
 * Gathers app-wide settings in static fields: environment flags, base and image URLs, cache paths,
 * request codes, page and timing sizes, and the integer codes sent to the server as types. The
 * flags, IMG_URL and BASE_URL are mutable statics with no values set here, so they stay false or
 * null until other code assigns them. getVERIFICATION_CODE_URL picks a host from the flags and
 * appends the messageValidate path.
 */
package com.elveza.commonlib.common;

import android.os.Environment;

import java.io.File;

public class Constants {

    public static boolean isDebug;//开发显示地址
    public static boolean isZg;
    public static boolean isLs;
    public static boolean isZry;
    public static boolean isBJ;
    public static String IMG_URL;
    public static String BASE_URL;
    public static String PACKET = "com.elveza.app";

    //=============微信===========================
    public static final String APPID = "APPID";
    public static final String APPSECRET = "APPSECRET";
    //=============================================

    public static final String VERIFICATION_CODE_URL = getVERIFICATION_CODE_URL();
    /**
     * When isDebug is set, the test host is used. Otherwise later checks overwrite result, so isBJ
     * overrides isLs, which overrides the isZg choice. Example: with isZg and isBJ both true, the
     * isBJ host is returned.
     */
    public static String getVERIFICATION_CODE_URL() {
        String result;
        if (!isDebug) {
            if (isZg) {
                result = "http://wechat.client-a.example/#/";
            } else {
                result = "http://wechat.vendor.example/#/";
            }

            if (isLs) {
                result = "http://wechat.client-b.example/#/";
            }

            if (isBJ) {
                result = "http://weixin.client-c.example/#/";
            }
        } else {
            result = "http://test.wechat.vendor.example/#/";
        }
        // Every branch ends with the same path, which ends in "phone=" with no value, so the
        // number has to be appended to the result.
        result += "messageValidate?phone=";
        return result;
    }

    /**
     * Built once at class load from the external storage directory and PACKET; changing PACKET
     * later does not move it, and IMAGE_CACHE_PATH below is derived from it.
     */
    public static final String BASE_CACTHE_PATH = Environment.getExternalStorageDirectory() + File.separator + PACKET + "/cache";
    public static final String IMAGE_CACHE_PATH = BASE_CACTHE_PATH + "/ImgCache/";
    public static final int HTTP_CACHETIME = 3600;
    public static final int PAGE_SIZE = 10;

    public static final int VIDEO_HEIGHT = 190;
    public static final int LOGIN_RESULTE = 1111;//登录返回
    public static final int IMAGE_PICKER = 2222;
    public static final String PERMISSION = "permission";

    public static final String testImg = "http://d.hiphotos.baidu.com/image/pic/item/377adab44aed2e73588587e68e01a18b86d6fa88.jpg";
    public static final int POST_SMS = 60;

    public static final int ACTIVITY_STATE = 15;//活动 订单
    public static final int SITE_STATE = 16;//场馆 订单
    public static final int COURSE_STATE = 17;//课程 订单
    public static final int CLUB_STATE = 14;//文化名人
    public static final int GALLERY_STATE = 23;//美术馆
    public static final int CULTURE_STATE = 22;//数字地图


    /**
     * Each entry equals its index, from 0 to 13, so LIKE_TYPE[i] is simply i.
     */
    public static final int[] LIKE_TYPE = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
    //评论类型（0资源评论，1课程评论,2圈子评论）
    public static final int[] COMMENT_TYPE = {0, 1, 2};
    //模块类型( 0,文化名人、1场馆、2活动、3圈子4课程)
    public static final int[] COMMENT_MODULE_TYPE = {0, 1, 2};
    public static final int SHOW_TIME = 2;
    public static final int VIDEO_PLAY_TYPE = 111;
    public static final int HOT_SIZE = 6;


}
