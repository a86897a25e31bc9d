/*
 * Unit tests for DateHelper's formatting: one formats a fixed instant with a caller-built format,
 * and the others parse what the today and now methods return with the expected pattern, requiring
 * a round trip and a time that is not in the future and is recent; assertNow is the shared check.
 */
package com.evtavio.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

public class DateHelperTest {

    @Test
    public void date2StringUsesTheCallersFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        // UTC pins the expected text, because in another zone the same millisecond prints a
        // different hour or day.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // 1709211900000 ms is 2024-02-29 13:05 UTC, a leap day, so the leap-year date must format
        // correctly.
        assertEquals("2024-02-29 13:05", DateHelper.date2String(new Date(1709211900000L), format));
    }

    @Test
    public void todayStringsAreToday() throws Exception {
        // The date-only values get a day of slack, because parsing yyyyMMdd gives midnight, which
        // can be up to 24 hours before now.
        assertNow("yyyyMMdd", DateHelper.getTodayString(), 24 * 3600 * 1000L);
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
        assertNow("dd.MM.yyyy", DateHelper.getTodayString(format), 24 * 3600 * 1000L);
    }

    @Test
    public void currentDateTimeIsNow() throws Exception {
        // Second-resolution values get five seconds of slack.
        assertNow("yyyy_MM_dd_HH_mm_ss", DateHelper.getCurrentDateTime(), 5000L);
        assertNow(Formatter.FM1, DateHelper.getCurrentDateTime(Formatter.FM1), 5000L);
    }

    @Test(expected = IllegalArgumentException.class)
    public void invalidPatternThrows() {
        // The test expects IllegalArgumentException, which SimpleDateFormat throws for the
        // undefined pattern letter q.
        DateHelper.getCurrentDateTime("yyyy-qq");
    }

    private static void assertNow(String pattern, String value, long span) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setLenient(false);
        // A non-lenient parse followed by a reformat must give back the same text, so wrong field
        // widths or separators fail here.
        assertEquals(value, format.format(format.parse(value)));
        long age = System.currentTimeMillis() - format.parse(value).getTime();
        assertTrue(value + " is not now", age >= 0 && age < span);
    }
}
