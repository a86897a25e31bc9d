/*
 * Holds shared date-format constants: FM1 is a raw pattern string, while the three DateFormat
 * fields are formatters built once with the default locale and read by DateHelper.
 */
package com.evtavio.tool;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Formatter
 * 日期格式化模板
 *
 */
public class Formatter {

    public static final String FM1 = "dd/MM/yyyy HH:mm:ss";
    public static final DateFormat DATE_YYYY_MM_DD_HH24_MI_SS = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
    public static final DateFormat DATE_YYYYMMDD = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    public static final DateFormat DATE_DDSMMSYYYY = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

}
