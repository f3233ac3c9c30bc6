/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters; any failure, including a null input, surfaces as IllegalStateException.
 */
package com.talnolin.mis.mmsdk.common.utils.encryption;

import java.security.MessageDigest;

/**
 * MD5摘要
 */
public class MD5 {

    /**
     * @return 32位小写十六进制摘要（UTF-8编码）
     */
    public static String getMD5Str(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
