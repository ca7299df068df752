/*
 * Stand-in for the maker's application framework (sysframework): a date and time (a
 * java.util.Date, as its callers pass it to Date parameters) that may be empty, kept to a
 * precision (to the day or to the second) and written as text to that precision.
 */
package com.sylarix.sysframework.common.datatype;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTime extends Date {
    private static final long serialVersionUID = 1L;

    /** Precision: the date alone ("yyyy-MM-dd"). */
    public static final int YEAR_TO_DAY = 13;
    /** Precision: date and time ("yyyy-MM-dd HH:mm:ss"). */
    public static final int YEAR_TO_SECOND = 16;

    private static String dateDelimiter = "-";

    private boolean empty;
    private int type = YEAR_TO_SECOND;

    /** An empty value. */
    public DateTime() {
        super(0);
        empty = true;
    }

    /** Midnight gives a date to the day, any other time one to the second. */
    public DateTime(Date date) {
        this(date, date != null && isMidnight(date) ? YEAR_TO_DAY : YEAR_TO_SECOND);
    }

    public DateTime(Date date, int type) {
        super(date == null ? 0 : date.getTime());
        this.empty = date == null || (date instanceof DateTime && ((DateTime) date).empty);
        this.type = type;
    }

    public DateTime(DateTime dateTime) {
        this(dateTime, dateTime == null ? YEAR_TO_SECOND : dateTime.type);
    }

    /**
     * Reads "yyyy-MM-dd", "yyyy/MM/dd" or "yyyyMMdd", optionally followed by "HH:mm" and seconds;
     * null or blank text gives an empty value.
     */
    public DateTime(String text) {
        super(0);
        if (text == null || text.trim().length() == 0) {
            empty = true;
            return;
        }
        String value = text.trim().replace('/', '-');
        if (value.matches("\\d{8}")) {
            value = value.substring(0, 4) + "-" + value.substring(4, 6) + "-" + value.substring(6);
        }
        if (value.length() > 19) {
            value = value.substring(0, 19);
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (int i = 0; i < patterns.length; i++) {
            SimpleDateFormat format = new SimpleDateFormat(patterns[i]);
            format.setLenient(false);
            try {
                Date parsed = format.parse(value);
                if (format.format(parsed).length() == value.length()) {
                    setTime(parsed.getTime());
                    type = i == 2 ? YEAR_TO_DAY : YEAR_TO_SECOND;
                    return;
                }
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        throw new IllegalArgumentException("not a date: " + text);
    }

    public DateTime(String text, int type) {
        this(text);
        this.type = type;
    }

    public static DateTime current() {
        return new DateTime(new Date(), YEAR_TO_SECOND);
    }

    public static void setDateDelimiter(String delimiter) {
        dateDelimiter = delimiter;
    }

    public boolean isEmpty() {
        return empty;
    }

    /** The empty value writes as "". */
    public String toString() {
        if (empty) {
            return "";
        }
        String pattern = "yyyy" + dateDelimiter + "MM" + dateDelimiter + "dd";
        if (type != YEAR_TO_DAY) {
            pattern += " HH:mm:ss";
        }
        return new SimpleDateFormat(pattern).format(this);
    }

    private static boolean isMidnight(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0
                && calendar.get(Calendar.SECOND) == 0 && calendar.get(Calendar.MILLISECOND) == 0;
    }
}
