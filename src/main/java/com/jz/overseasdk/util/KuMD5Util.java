/*
 * Hashes text with MD5 and renders the digest as hex text.
 */
package com.jz.overseasdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KuMD5Util {

    /**
     * MD5 of the UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String stringToMD5(String plainText) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(plainText.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask turns a signed byte into 0 to 255, and %02x pads it to two digits: byte
                // -1 becomes "ff" and 10 becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a standard algorithm on the Java platform, so this path is reached only if
            // the provider lacks it.
            throw new RuntimeException(e);
        }
    }
}
