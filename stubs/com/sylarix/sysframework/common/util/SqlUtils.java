/*
 * Stand-in for the maker's application framework (sysframework): SQL helpers.
 */
package com.sylarix.sysframework.common.util;

public class SqlUtils {
    /**
     * The part of a WHERE clause a count query can take: the conditions less a trailing
     * ORDER BY (outside parentheses and quotes).
     */
    public static String getWherePartForGetCount(String conditions) {
        String lower = conditions.toLowerCase();
        int depth = 0;
        boolean quoted = false;
        int cut = -1;
        for (int i = 0; i < lower.length(); i++) {
            char c = lower.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && c == '(') {
                depth++;
            } else if (!quoted && c == ')') {
                depth--;
            } else if (!quoted && depth == 0 && lower.startsWith("order", i)
                    && lower.substring(i + 5).trim().startsWith("by")
                    && (i == 0 || !Character.isLetterOrDigit(lower.charAt(i - 1)))) {
                cut = i;
            }
        }
        return cut < 0 ? conditions : conditions.substring(0, cut);
    }
}
