/*
 * Stand-in for the maker's older framework (com.sylarix.utility): a calendar date read from text.
 */
package com.sylarix.utility.string;

import com.sylarix.sysframework.common.datatype.DateTime;

public class Date {
    private final java.util.Date value;

    /** Reads the date part of "yyyy-MM-dd[ HH:mm:ss]" (or with '/'). */
    public Date(String text) {
        String day = text.trim();
        this.value = new DateTime(day.length() > 10 ? day.substring(0, 10) : day);
    }

    public java.util.Date getDate() {
        return value;
    }
}
