/*
 * Stand-in for the maker's application framework (sysframework): the MD5 digest of a text, as hex.
 */
package com.sylarix.sysframework.common.util;

import java.security.MessageDigest;

public class EncryptUtils {
    public static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            hex.append(String.format("%02x", digest[i] & 0xff));
        }
        return hex.toString();
    }
}
