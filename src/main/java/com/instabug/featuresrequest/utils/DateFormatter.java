/*
 * Formats timestamps for comment and status rows; the pattern and language follow the device's
 * settings, and the time of day is left out.
 */
package com.instabug.featuresrequest.utils;

import android.content.Context;

import java.util.Date;

public class DateFormatter {
    /**
     * date in milliseconds since the epoch, shown in the device's medium date format.
     */
    public static String format(Context context, long date) {
        return android.text.format.DateFormat.getMediumDateFormat(context).format(new Date(date));
    }
}
