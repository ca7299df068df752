/*
 * Stand-in for the maker's application framework (sysframework): string helpers.
 */
package com.sylarix.sysframework.common.util;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {
    /** Drops trailing white space; null stays null. */
    public static String rightTrim(String value) {
        if (value == null) {
            return null;
        }
        int end = value.length();
        while (end > 0 && Character.isWhitespace(value.charAt(end - 1))) {
            end--;
        }
        return value.substring(0, end);
    }

    /** Drops leading white space; null stays null. */
    public static String leftTrim(String value) {
        if (value == null) {
            return null;
        }
        int start = 0;
        while (start < value.length() && Character.isWhitespace(value.charAt(start))) {
            start++;
        }
        return value.substring(start);
    }

    /** Replaces every occurrence of a text; null stays null. */
    public static String replace(String value, String target, String replacement) {
        return value == null ? null : value.replace(target, replacement);
    }

    /** Splits at each occurrence of a literal delimiter, keeping empty parts. */
    public static String[] split(String value, String delimiter) {
        List<String> parts = new ArrayList<String>();
        int start = 0;
        int at;
        while ((at = value.indexOf(delimiter, start)) >= 0) {
            parts.add(value.substring(start, at));
            start = at + delimiter.length();
        }
        parts.add(value.substring(start));
        return parts.toArray(new String[parts.size()]);
    }
}
