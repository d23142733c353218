package com.mivorio.dev439549.app456342;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates are stored as RFC 3339 text in UTC, which sorts as time does and is the form of the
 * publishedAt dates that the YouTube client hands on.
 */
final class DateFormatter {
    /**
     * Always UTC with three-digit milliseconds, e.g. 2016-05-01T12:00:00.000Z. This fixed width is
     * what makes text order match time order.
     */
    private static final String STORED_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * XXX reads both Z and an offset like +02:00. The form with fractions is tried before the one
     * without.
     */
    private static final String[] READ_FORMATS = { "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX" };

    static String getCurrentFormattedDate() {
        // Locale.US keeps ASCII digits whatever the device locale.
        final SimpleDateFormat format = new SimpleDateFormat(STORED_FORMAT, Locale.US);
        // UTC makes the literal Z true.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /**
     * @return the date, or null for text that can't be read
     */
    static Date parse(final String text) {
        for (final String pattern : READ_FORMATS) {
            try {
                // A new format on each call, since SimpleDateFormat is not safe to share between
                // threads.
                return new SimpleDateFormat(pattern, Locale.US).parse(text);
            } catch (ParseException e) {
                // Try the next form
            }
        }
        return null;
    }

    /**
     * The text a row's date view shows, such as "5 minutes ago".
     */
    static CharSequence relativeTime(final Date date, final Date now) {
        // Minute resolution, so seconds are never shown.
        return DateUtils.getRelativeTimeSpanString(date.getTime(), now.getTime(), DateUtils.MINUTE_IN_MILLIS);
    }
}
