/*
 * Static helpers. showToast shows a short toast and does nothing when the context is null.
 * getTimeAgo turns a timestamp into an English relative phrase and falls back to a day/month/year
 * date once the timestamp is seven weeks or more in the past.
 */
package com.calvenex.pptreader.utilsppt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PPTUtils {


    /**
     * Unit lengths in milliseconds; each fits in an int, but some multiples of them do not.
     */
    private static final int MILLI_SECS = 1000;
    private static final int MILLI_MINUTES = 60000;
    private static final int MILLI_HOUR = 3600000;
    private static final int MILLI_DAYS = 86400000;
    private static final int MILLI_WEEKS = 604800000;


    public static void showToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * A value below 10^12 is taken as seconds, so 1,600,000,000 becomes 1,600,000,000,000 ms.
     */
    public static String getTimeAgo(long time) {


        //Seconds to milliseconds by multiplying 1000



        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis


            time *= MILLI_SECS;
        }


        long now = System.currentTimeMillis();
        // Future or non-positive times return null, so callers must handle a missing label.
        if (time > now || time <= 0) {
            return null;
        }


        // TODO: localize
        final long diff = now - time;
        // The thresholds rise in order and integer division truncates: a 150-minute gap passes the
        // 90-minute test, falls under 24 hours, and 9,000,000 / 3,600,000 gives "2 hours ago"; a
        // 20-day gap gives 2 weeks.
        if (diff < MILLI_MINUTES) {
            return "just now";
        } else if (diff < 2 * MILLI_MINUTES) {
            return "a minute ago";
        } else if (diff < 50 * MILLI_MINUTES) {
            return diff / MILLI_MINUTES + " mins ago";
        } else if (diff < 90 * MILLI_MINUTES) {
            return "an hour ago";
        } else if (diff < 24 * MILLI_HOUR) {
            return diff / MILLI_HOUR + " hours ago";
        } else if (diff < 48 * MILLI_HOUR) {
            return "yesterday";
        } else if (diff < 7 * MILLI_DAYS) {
            return diff / MILLI_DAYS + " days ago";
        } else if (diff < 14 * MILLI_DAYS) {
            return "a week ago";
        } else if (diff < 7L * MILLI_WEEKS) {
            // The 7L forces long arithmetic, because 7 * 604,800,000 = 4,233,600,000 would
            // overflow an int.
            return diff / MILLI_WEEKS + " weeks ago";
        } else {
            // A new formatter is made on each call, so no SimpleDateFormat is shared between
            // threads; it uses the default time zone.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            return sdf.format(new Date(time));
        }
    }
}
