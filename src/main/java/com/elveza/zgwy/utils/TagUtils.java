/*
 * Returns the display label for a numeric content type, or an empty string for any type without a
 * case. Types 3, 4, 6 and 25 open detail screens in ModelSkipTool but get "" here.
 */
package com.elveza.zgwy.utils;

/**
 * 根据类型取得标签名称
 */


public class TagUtils {
    public static String getTag(int type) {

        // The default stays empty, so unlisted types such as 0 or 3 return "" rather than null.
        String name = "";

        switch (type) {
            case 2:
                name = "非遗项目";
                break;

            // Type 5 is labelled as an online gallery, while type 23 is labelled as a plain
            // gallery.
            case 5:
                name = "线上展厅";
                break;

            case 9:
                name = "点播";
                break;

            case 12:
                name = "艺术交流";
                break;

            case 13:
                name = "公益";
                break;

            case 14:
                name = "社团";
                break;

            case 15:
                name = "活动";
                break;

            case 16:
                name = "场地";
                break;
            case 17:
                name = "课程";
                break;
            case 18:
                name = "教师";
                break;

            // Types 19 to 21 have no case and fall back to the empty default.
            case 22:
                name = "文化配送";
                break;
            case 23:
                name = "展厅";
                break;
            case 24:
                name = "场馆";
                break;
        }

        return name;
    }
}
