/*
 * Computes an MD5 digest of a string and returns it as lowercase hexadecimal, 32 characters for
 * the 16 digest bytes. The public method hashes the string, and the private overload turns the
 * bytes into hex; null or empty input, or a missing MD5 algorithm, yields null.
 */
package com.baidu.mapsdkplatform.comapi.synchronization.c;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5辅助类
 */
public final class c {

    private static final String a_11 = "c";

    /**
     * 获取MD5字符串
     *
     * @param target 要转化为摘要的原始字符串。
     * @return 摘要字符串，如果转换失败则返回null。
     */
    public static String a(String target) {

        // TextUtils.isEmpty is true for both null and "", so neither reaches the digest.
        if (TextUtils.isEmpty(target)) {
            return null;
        }

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII text hashes according to
            // that charset.
            digest.update(target.getBytes());
            byte[] messageDigest = digest.digest();

            return a(messageDigest);

        } catch (NoSuchAlgorithmException e) {
            a.a(a_11, "NoSuchAlgorithmException happened when get MD5 string", e);
            return null;
        }
    }

    /**
     * 将字节数组转化为十六进制字符串，每个字节使用2个字符表示。
     *
     * @param bytes 要转换的字节数组。
     */
    private static String a(byte[] bytes) {

        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        // Each byte will be mapped to 2 hex characters.
        char[] charArray = new char[bytes.length * 2];

        // Build the char array.
        int count = 0;
        for (byte b : bytes) {
            // The byte is widened to int with its sign before the shift, and the mask keeps only
            // the high nibble: for b = -1 (0xFF), b >>> 4 is 0x0FFFFFFF and & 0xf gives 15, which
            // maps to 'F'.
            charArray[count++] = hexDigits[b >>> 4 & 0xf];
            charArray[count++] = hexDigits[b & 0xf];
        }

        // The table holds uppercase letters, so lowercasing here makes the byte 0x0A come out as
        // "0a".
        return new String(charArray).toLowerCase();
    }

}
