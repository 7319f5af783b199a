// Stand-in for ARouter's TextUtils (ARouter counts as not served here: see ARouter.java).
package com.alibaba.android.arouter.utils;

public class TextUtils {

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
