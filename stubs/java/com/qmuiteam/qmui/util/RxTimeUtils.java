// Stand-in for RxTimeUtils (an RxTools class that this app's QMUI copy carries; not served by the
// registry): only the members this app calls. The server's times are "yyyy-MM-dd HH:mm:ss" text.
package com.qmuiteam.qmui.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RxTimeUtils {

    public static String getCurTimeString(SimpleDateFormat format) {
        return format.format(new Date());
    }
}
