/*
 * Hashes bytes with MD5 and spells the 16-byte digest as 32 lowercase hex characters. ACache uses
 * the result as file names.
 */
package cn.droidlover.xdroidmvp.kit;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests: MD5 as lowercase hex.
 */
public class Codec {

    public static class MD5 {

        public static String getMessageDigest(byte[] buffer) {
            try {
                byte[] md = MessageDigest.getInstance("MD5").digest(buffer);
                StringBuilder sb = new StringBuilder(md.length * 2);
                for (byte b : md) {
                    // The high nibble goes first, and the 0xf mask drops sign extension: byte -1
                    // gives "ff".
                    sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                    sb.append(Character.forDigit(b & 0xf, 16));
                }
                return sb.toString();
            } catch (NoSuchAlgorithmException e) {
                // The checked exception is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
    }
}
