/*
 * Turns a Date, or the current moment, into a string, using either one of the shared DateFormat
 * instances kept in Formatter or a format or pattern the caller supplies. Each method that takes
 * no date reads the clock once with new Date() and formats that value straight away.
 */
package com.evtavio.tool;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHelper {

    public static String date2String(Date date, DateFormat dateFormat) {
        return dateFormat.format(date);
    }

    /**
     * 获取当天日期的字串(DATE_YYYYMMDD)
     *
     * @return
     */
    public static String getTodayString() {
        Date date = new Date();
        // The result is a four-digit year, a two-digit month and a two-digit day with no
        // separators between them.
        return Formatter.DATE_YYYYMMDD.format(date);
    }

    /**
     * 获取当天日期的字串
     *
     * @return
     */
    public static String getTodayString(DateFormat dateFormat) {
        Date date = new Date();
        return dateFormat.format(date);
    }


    /**
     * Get Current Date Time(DATE_YYYY_MM_DD_HH24_MI_SS)
     *
     * @return yyyy_MM_dd_HH_mm_ss
     */
    public static String getCurrentDateTime() {
        Date date = new Date();
        return Formatter.DATE_YYYY_MM_DD_HH24_MI_SS.format(date);
    }

    /**
     * Get Current Date Time
     *
     * @param dateFormat
     * @return via dateFormat
     */
    public static String getCurrentDateTime(String dateFormat) {
        Date date = new Date();
        // A new SimpleDateFormat is built on every call from the pattern and the device default
        // locale; a malformed pattern makes this constructor throw IllegalArgumentException.
        SimpleDateFormat sdfFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return sdfFormat.format(date);
    }


}
