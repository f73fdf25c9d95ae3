/*
 * Helpers for date strings in the "yyyy-MM-dd HH:mm:ss" pattern. They parse and format times,
 * build a list of time slots and test whether a time falls on today's date. Parsing goes through
 * the shared dateFormat, and parse failures give null.
 */
package com.renrenex.das.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeUtils {

    /**
     * Shared by getDate and timeToStr(Date), so both read and write the same pattern.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Half-hour labels from 08:00:00. Those after 12:30:00 use hours without a leading zero.
     * getTime builds its own list and does not read this array.
     */
    public static String[] date = {"08:00:00", "08:30:00", "09:00:00", "09:30:00", "10:00:00", "10:30:00", "11:00:00",
            "11:30:00", "12:00:00", "12:30:00", "1:00:00", "1:30:00", "2:00:00", "2:30:00",
            "3:00:00", "3:30:00", "4:00:00", "4:30:00", "5:00:00", "5:30:00", "6:00:00", "6:30:00",
            "7:00:00", "7:30:00", "8:00:00"};

    /**
     * Lists times from the given start in half-hour steps until the hour of day reaches 22. A
     * start on the hour steps to :30, and any other minute steps to the next whole hour. For
     * example, a start of 20:15 gives 20:15:00, 21:00:00 and 21:30:00, then 22:00 ends the loop.
     * An unparseable string makes getDate return null, and setTime then throws
     * NullPointerException.
     */
    public static List<String> getTime(String timeStr) {
        List<String> date = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDate(timeStr));
        calendar.set(Calendar.SECOND, 0);
        while (calendar.get(Calendar.HOUR_OF_DAY) < 22) {
            date.add(timeToStr(calendar.getTime()));
            if (calendar.get(Calendar.MINUTE) == 0) {
                calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + 30);
            } else {
                calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR) + 1);
                calendar.set(Calendar.MINUTE, 0);
            }
        }
        return date;
    }

    private static String timeToStr(Date date) {
        return dateFormat.format(date);
    }

    /**
     * Parses and re-formats with the same pattern to normalise the text. For example, "8:5" with
     * "HH:mm" becomes "08:05". Returns null when parsing fails.
     */
    public static String strTimeFormatStr(String strTime, SimpleDateFormat format) {
        String retStrTime = null;
        try {
            Date date = format.parse(strTime);
            retStrTime = format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return retStrTime;
    }

    public static Date getDate(String timeStr) {
        Date date = null;
        try {
            date = dateFormat.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Null when timeStr does not match dateFormat.
        return date;
    }

    /**
     * Current time as a compact 17-digit stamp down to milliseconds, with no separators.
     */
    public static String timeToStr() {
        Date nowTime = new Date(System.currentTimeMillis());
        SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return sdFormatter.format(nowTime);
    }

    /**
     * Compares year, month and day in the default time zone. A parse failure leaves date null, so
     * c1.setTime throws NullPointerException, which leaves the method through its throws clause.
     */
    public static boolean isToday(String str, String formatStr) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        Date date = null;
        try {
            date = format.parse(str);
        } catch (ParseException e) {
        }
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date);
        int year1 = c1.get(Calendar.YEAR);
        int month1 = c1.get(Calendar.MONTH) + 1;
        int day1 = c1.get(Calendar.DATE);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(new Date());
        int year2 = c2.get(Calendar.YEAR);
        int month2 = c2.get(Calendar.MONTH) + 1;
        int day2 = c2.get(Calendar.DATE);

        return year1 == year2 && month1 == month2 && day1 == day2;
    }

}
