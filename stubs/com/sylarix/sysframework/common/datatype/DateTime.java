/*
 * Stand-in for the maker's application framework (sysframework): a date and time that may be
 * empty, kept to a precision (to the day or to the second) and written as text to that precision.
 */
package com.sylarix.sysframework.common.datatype;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTime implements Serializable, Comparable {
    private static final long serialVersionUID = 1L;

    /** Precision: the date alone ("yyyy-MM-dd"). */
    public static final int YEAR_TO_DAY = 13;
    /** Precision: date and time ("yyyy-MM-dd HH:mm:ss"). */
    public static final int YEAR_TO_SECOND = 16;

    private static String dateDelimiter = "-";

    private Date date;
    private int type = YEAR_TO_SECOND;

    /** An empty value. */
    public DateTime() {
    }

    /** Midnight gives a date to the day, any other time one to the second. */
    public DateTime(Date date) {
        this(date, date != null && isMidnight(date) ? YEAR_TO_DAY : YEAR_TO_SECOND);
    }

    public DateTime(Date date, int type) {
        this.date = date == null ? null : new Date(date.getTime());
        this.type = type;
    }

    public DateTime(DateTime dateTime, int type) {
        this(dateTime == null ? null : dateTime.date, type);
    }

    /**
     * Reads "yyyy-MM-dd", "yyyy/MM/dd" or "yyyyMMdd", optionally followed by "HH:mm" and seconds;
     * null or blank text gives an empty value.
     */
    public DateTime(String text) {
        if (text == null || text.trim().length() == 0) {
            return;
        }
        String value = text.trim().replace('/', '-');
        if (value.matches("\\d{8}")) {
            value = value.substring(0, 4) + "-" + value.substring(4, 6) + "-" + value.substring(6);
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (int i = 0; i < patterns.length; i++) {
            SimpleDateFormat format = new SimpleDateFormat(patterns[i]);
            format.setLenient(false);
            try {
                String part = value.length() > 19 && i == 0 ? value.substring(0, 19) : value;
                this.date = format.parse(part);
                if (format.format(this.date).length() != part.length()) {
                    continue;
                }
                this.type = i == 2 ? YEAR_TO_DAY : YEAR_TO_SECOND;
                return;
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
        return date == null;
    }

    public long getTime() {
        return date.getTime();
    }

    public Date toDate() {
        return date == null ? null : new Date(date.getTime());
    }

    public int getYear() {
        return field(Calendar.YEAR);
    }

    public int getMonth() {
        return field(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return field(Calendar.DAY_OF_MONTH);
    }

    private int field(int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }

    /** A new value this many days later (earlier when negative). */
    public DateTime addDay(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new DateTime(calendar.getTime(), type);
    }

    public DateTime addMonth(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, months);
        return new DateTime(calendar.getTime(), type);
    }

    public DateTime addYear(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, years);
        return new DateTime(calendar.getTime(), type);
    }

    public int compareTo(Object other) {
        DateTime that = (DateTime) other;
        if (isEmpty() || that.isEmpty()) {
            return isEmpty() == that.isEmpty() ? 0 : (isEmpty() ? -1 : 1);
        }
        return date.compareTo(that.date);
    }

    public boolean before(DateTime other) {
        return compareTo(other) < 0;
    }

    public boolean after(DateTime other) {
        return compareTo(other) > 0;
    }

    public boolean equals(Object other) {
        return other instanceof DateTime && compareTo(other) == 0;
    }

    public int hashCode() {
        return date == null ? 0 : date.hashCode();
    }

    /** The empty value writes as "". */
    public String toString() {
        if (date == null) {
            return "";
        }
        String pattern = "yyyy" + dateDelimiter + "MM" + dateDelimiter + "dd";
        if (type != YEAR_TO_DAY) {
            pattern += " HH:mm:ss";
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    private static boolean isMidnight(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0
                && calendar.get(Calendar.SECOND) == 0 && calendar.get(Calendar.MILLISECOND) == 0;
    }
}
