/*
 * Stand-in for the e-filing client library: bytes written as hex.
 */
package net.vicp.vissoft.util;

public class CodeUtils {
    public static String byteArrayToHexString(byte[] bytes, boolean upperCase) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            hex.append(String.format(upperCase ? "%02X" : "%02x", bytes[i] & 0xff));
        }
        return hex.toString();
    }
}
