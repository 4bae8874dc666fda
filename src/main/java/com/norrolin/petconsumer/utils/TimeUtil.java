package com.norrolin.petconsumer.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Entity times are epoch milliseconds; picker dates are Dates or pattern-formatted strings.
 */
public class TimeUtil {

    public static String getFormatTimeFromTimestamp(long timestamp, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(timestamp));
    }

    /**
     * Time of a message record: "HH:mm" today, "昨天 HH:mm" yesterday, else "yyyy-MM-dd HH:mm".
     */
    public static String formateMessageRecordTime(long timestamp) {
        long today = startOfToday();
        if (timestamp >= today) {
            return getFormatTimeFromTimestamp(timestamp, "HH:mm");
        } else if (timestamp >= today - 24L * 60 * 60 * 1000) {
            return "昨天 " + getFormatTimeFromTimestamp(timestamp, "HH:mm");
        }
        return getFormatTimeFromTimestamp(timestamp, "yyyy-MM-dd HH:mm");
    }

    public static String getStringFromTime(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Null when the text does not match the pattern.
     */
    public static Date getTimeFromString(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Whether a "yyyy-MM-dd" date lies before today.
     */
    public static boolean isBeforeToday(String date) {
        Date d = getTimeFromString(date, "yyyy-MM-dd");
        return d != null && d.getTime() < startOfToday();
    }

    private static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
