/*
 * Builds a one-line activity message from three parts in order: the elapsed-time text for addtime
 * from RxTimeUtils, an action verb chosen by holdType, and a target noun chosen by targetType.
 */
package com.elveza.app.utils;

import com.elveza.commonlib.utils.RxTimeUtils;

public class SquareMsgUtil {
    public static String getMsg(String addtime, int holdType, int targetType) {
        String type = "";
        String target = "";
        // holdType values 1 to 9 each have a verb. Any other value leaves the verb empty.
        switch (holdType) {
            case 1:
                type = "评论了";
                break;
            case 2:
                type = "收藏了";
                break;
            case 3:
                type = "点赞了";
                break;
            case 4:
                type = "发布了";
                break;
            case 5:
                type = "转发了";
                break;
            case 6:
                type = "评价了";
                break;
            case 7:
                type = "预约了";
                break;
            case 8:
                type = "报名了";
                break;
            case 9:
                type = "申请了";
                break;
        }

        // Only 1, 6, 14 to 17, 22 and 23 have nouns. For example, holdType 3 with targetType 2
        // gives the elapsed text followed by "点赞了" and nothing after it.
        switch (targetType) {
            case 1:
                target = "圈子";
                break;
            case 6:
                target = "作品";
                break;
            case 14:
                target = "社团";
                break;
            case 15:
                target = "活动";
                break;
            case 16:
                target = "场地";
                break;
            case 17:
                target = "课程";
                break;
            case 22:
                target = "文化配送";
                break;
            case 23:
                target = "展厅";
                break;
        }
        // The parts are joined with no separators.
        return RxTimeUtils.getTimeElapse(addtime) + type + target;
    }
}
