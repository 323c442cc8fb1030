package com.meldavel.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats and parses dates with SimpleDateFormat patterns.
 */
public class DateUtil {

    public static String format(Date date, String pattern) {
        // A new formatter per call because SimpleDateFormat is not thread-safe; it uses the
        // default locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * @return the time given in milliseconds as "yyyy-MM-dd HH:mm:ss"
     */
    public static String formatDateTime(long millis) {
        return format(new Date(millis), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * @return the date, or null when text is null or does not match the pattern
     */
    public static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing, and parsing stops after the leading text that matches.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The date of a text in "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; null for null or unreadable text.
     */
    public static Date parseDate(String text) {
        return parse(text, datePattern(text));
    }

    /** The start, 00:00:00, of the day that lies the given days before the date text. */
    public static String getStartTime(String date, int days) throws ParseException {
        // days counts backwards: 7 from the 10th gives the 3rd at 00:00:00.
        return dayOffset(date, -days) + " 00:00:00";
    }

    /** The end, 23:59:59, of the day that lies the given days after the date text. */
    public static String getEndTime(String date, int days) throws ParseException {
        return dayOffset(date, days) + " 23:59:59";
    }

    private static String dayOffset(String date, int days) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // Unlike parse, unreadable text throws ParseException to the caller, and null throws
        // NullPointerException.
        calendar.setTime(new SimpleDateFormat(datePattern(date), Locale.getDefault()).parse(date));
        // Calendar rolls over months and years, so adding 1 to the 31st of a month lands on the
        // 1st of the next.
        calendar.add(Calendar.DATE, days);
        // Only the day is kept; any time in the input is dropped.
        return format(calendar.getTime(), "yyyy-MM-dd");
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    /** The date and time as "yyyy-MM-dd HH:mm:ss". */
    public static String formatDate(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    /** The date of a Unix timestamp in seconds, as the message server sends it. */
    public static Date fromTimestamp(long seconds) {
        // Multiplied in long, so it does not overflow; a value already in milliseconds would land
        // far in the future.
        return new Date(seconds * 1000);
    }

    /**
     * The date text moved by a number of days, in the pattern it came in: "yyyy-MM-dd HH:mm:ss"
     * when it holds a time, else "yyyy-MM-dd"; null for null or unparsable text.
     */
    public static String addDays(String date, int days) {
        String pattern = datePattern(date);
        Date d = parse(date, pattern);
        if (d == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        calendar.add(Calendar.DATE, days);
        return format(calendar.getTime(), pattern);
    }

    /** Whether the first date text is earlier than the second; false when either can't be read. */
    public static boolean isBefore(String date, String other) {
        Date d1 = parse(date, datePattern(date));
        Date d2 = parse(other, datePattern(other));
        // Equal times give false.
        return d1 != null && d2 != null && d1.before(d2);
    }

    private static String datePattern(String date) {
        // More than 10 characters, the length of "yyyy-MM-dd", means a time follows.
        return date != null && date.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
    }
}
