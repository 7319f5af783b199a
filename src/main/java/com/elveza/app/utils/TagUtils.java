/*
 * Maps a numeric type code to a display tag, returning an empty string for unlisted codes.
 */
package com.elveza.app.utils;

public class TagUtils {
    public static String getTag(int data) {
        String tag = "";
        // Codes 2, 5, 9, 12 to 18 and 22 to 24 have labels. Others, such as 1 or 6, return "" and
        // never null.
        switch (data) {
            case 2:
                tag = "非遗项目";
                break;
            case 5:
                tag = "线上展厅";
                break;
            case 9:
                tag = "点播";
                break;
            case 12:
                tag = "艺术交流";
                break;
            case 13:
                tag = "公益";
                break;
            case 14:
                tag = "社团";
                break;
            case 15:
                tag = "活动";
                break;

            case 16:
                tag = "场地";
                break;
            case 17:
                tag = "课程";
                break;
            case 18:
                tag = "教师";
                break;
            case 22:
                tag = "文化配送";
                break;
            case 23:
                tag = "展厅";
                break;
            case 24:
                tag = "场馆";

                break;
        }
        return tag;
    }
}
