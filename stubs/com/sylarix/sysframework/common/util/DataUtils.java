/*
 * Stand-in for the maker's application framework (sysframework): data helpers.
 */
package com.sylarix.sysframework.common.util;

public class DataUtils {
    /** Null or blank text reads as "0", so that it parses as a number. */
    public static String nullToZero(String value) {
        return value == null || value.trim().length() == 0 ? "0" : value.trim();
    }
}
