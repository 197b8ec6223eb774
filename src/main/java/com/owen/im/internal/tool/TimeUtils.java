/*
 * Utility methods for an instant-messaging client's clock and time text. Local time is corrected
 * by an offset, the local clock minus the server time, which saveTimeOffset stores in SPUtils
 * preferences and getStoredTime reads back. nextTimestamp applies that offset and uses the shared
 * lastTimestamp counter so that every value it returns is larger than the last one. parseTimestamp
 * accepts either epoch numbers or formatted dates and feeds saveTimeOffset. formatDuration and
 * formatSeconds turn lengths of time into display text, using string resources for the unit names.
 */
package com.owen.im.internal.tool;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.owen.im.R;
import com.owen.im.logger.SDKLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public class TimeUtils {
    /**
     * Shared formatter used by parseTimestamp; its English locale keeps parsing the same whatever
     * the device language is.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.ENGLISH);
    /**
     * The last value handed out by nextTimestamp; it starts at 0 and only moves forward.
     */
    public static final AtomicLong lastTimestamp = new AtomicLong(0L);

    /**
     * Second counts for a day (86400), an hour and a minute. These are mutable statics, not
     * constants.
     */
    public static int secondsPerDay = 24 * 60 * 60;
    public static int secondsPerHour = 60 * 60;
    public static int secondsPerMinute = 60;


    /**
     * Returns the stored clock offset in milliseconds, or 0 when no offset has been saved.
     */
    public static long getStoredTime() {
     // SPUtils needs the application context, so without an app instance the offset is taken as 0.
     if (Utils.getApp() == null) {
        return 0;
     }
        return SPUtils.getInstance().getLong(StringDecoder._se_v1("").intern(), 0L);
    }


    /**
     * Returns server-corrected milliseconds that strictly increase across all calls and threads.
     * With last=1000: if st=1000 the result is 1001, and if st=1005 it is 1005.
     */
    public static long nextTimestamp() {
        // Computed once, so a retry after a lost race reuses the same corrected time.
        long st = System.currentTimeMillis() - getStoredTime();
        while (true) {
            long lastTimestamp = TimeUtils.lastTimestamp.get();

            long timestamp = Math.max(lastTimestamp + 1, st);
            // The compare-and-set fails only if another thread advanced the counter first; the
            // loop then retries with the newer value.
            if (TimeUtils.lastTimestamp.compareAndSet(lastTimestamp, timestamp)) {
                return timestamp;
            }
        }
    }

    /**
     * 判断一个字符串是否是数字
     */
    public static boolean isNumeric(String value) {
        // Null or empty gives false. Anything Long.parseLong accepts gives true, so "-5" passes,
        // while "1.5" and values beyond the long range fail.
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            Long.parseLong(value);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Takes milliseconds and rounds half up in the largest unit the duration strictly exceeds. For
     * example, 90000 ms is over a minute with a 30000 remainder, so it gives 2 plus the minute
     * text. Exactly 86400000 ms is not over a day, so it gives 24 hours. Values of 60000 ms or
     * less return an empty string. The number and the unit text are joined with no space.
     */
    public static String formatDuration(long duration){
        String format="";
        if(duration>(24*3600*1000)){
            if(duration% (24*3600*1000)>=(12*3600*1000)){
                format=(1+duration/(24*3600*1000))+ Utils.getApp().getApplicationContext().getResources().getString(R.string.day);
            }else{
                format=(duration/(24*3600*1000))+ Utils.getApp().getApplicationContext().getResources().getString(R.string.day);
            }
        }else if(duration>(3600*1000)){
            if(duration% (3600*1000)>=(1800*1000)){
                format=(1+duration/(3600*1000))+ Utils.getApp().getApplicationContext().getResources().getString(R.string.hour);
            }else{
                format=(duration/(3600*1000))+ Utils.getApp().getApplicationContext().getResources().getString(R.string.hour);
            }
        }else if(duration>(60*1000)){
            if(duration% (60*1000)>=(30*1000)){
                format=(1+duration/(60*1000))+ Utils.getApp().getApplicationContext().getResources().getString(R.string.minute);
            }else{
                format=(duration/(60*1000))+ Utils.getApp().getApplicationContext().getResources().getString(R.string.minute);
            }
        }
        return format;
    }


    /**
     * Builds a fresh formatter for each call using the device's default locale. An unparsable
     * input throws ParseException to the caller.
     */
    public static long parseLocalDate(String dateStr) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.getDefault());
        return dateFormat.parse(dateStr).getTime();
    }


        /**
         * Empty input throws ParseException at offset 0. A numeric value between 0 and the bound
         * (both excluded) is used directly, and values under 10000000000 are treated as seconds:
         * "1700000000" becomes 1700000000000. Zero, negatives and out-of-range numbers fall
         * through to date parsing.
         */
        public static long parseTimestamp(String dateStr) throws ParseException {
            if (TextUtils.isEmpty(dateStr)) {
                throw new ParseException(StringDecoder._se_v1("").intern(), 0);
            }
            String temp = dateStr.trim();
            // first try timestamp
            if (isNumeric(temp)) {
                try {
                    long timestamp = Long.parseLong(temp);
                    // millisecond, < year2100
                    if (timestamp > 0 && timestamp < 4102444800000L) {
                        if (timestamp < 10000000000L) {
                            timestamp *= 1000;
                        }
                        SDKLogger.i(StringDecoder._se_v1("").intern() + temp + StringDecoder._se_v1("").intern() + timestamp);
                        return timestamp;
                    }
                } catch (Exception e) {
                    SDKLogger.e(StringDecoder._se_v1("").intern() + temp);
                }
            }

            // Date-text path using the shared English formatter. A failure is logged and the same
            // exception is rethrown.
            try {
                java.util.Date date = dateFormat.parse(temp);
                long result = date.getTime();
                SDKLogger.i(StringDecoder._se_v1("").intern() + temp + StringDecoder._se_v1("").intern() + result);
                return result;
            } catch (Exception e) {
                SDKLogger.e(StringDecoder._se_v1("").intern() + temp + StringDecoder._se_v1("").intern() + e.getMessage());
                throw e;
            }
    }

    /**
     * Stores the local-minus-server offset that getStoredTime returns. A null input returns early
     * and leaves any earlier offset in place. An empty or unparsable input stores 0, which clears
     * the offset. For example, now=1000500 and server=1000000 store 500, and nextTimestamp then
     * subtracts 500.
     */
    public static void saveTimeOffset(String serverTime) {
        if (serverTime == null) {
            return;
        }

        long now = System.currentTimeMillis();
        long serverLong = 0;
        try {
            serverLong = TextUtils.isEmpty(serverTime) ? 0 : parseTimestamp(serverTime);
        } catch (Exception e) {
            // unparsable server time: no offset is stored
        }
        // Only a positive parsed server time yields an offset; otherwise 0 is saved.
        long saveValue = serverLong > 0 ? now - serverLong : 0;
        SDKLogger.i(StringDecoder._se_v1("").intern() + now
                + StringDecoder._se_v1("").intern() + serverTime
                + StringDecoder._se_v1("").intern() + serverLong
                + StringDecoder._se_v1("").intern() + saveValue);
        // The true flag makes SPUtils write with commit rather than apply, so the value is written
        // before this method returns.
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), saveValue, true);
    }


    /**
     * Splits whole seconds into hours, minutes and seconds with integer division: 3725 gives 1, 2
     * and 5. Parts under 10 get the padding prefix. Hours are left out when zero, and zero minutes
     * or zero seconds are replaced by fixed text.
     */
    public static String formatSeconds(int seconds) {
        int hours, minutes;
        hours = (int) (seconds / 3600);
        minutes = (int) ((seconds - hours * 3600) / 60);
        seconds = seconds - hours * 3600 - minutes * 60;

        StringBuffer buffer = new StringBuffer();
        String zreo = StringDecoder._se_v1("").intern();
        String unit = StringDecoder._se_v1("").intern();
        if (hours > 0) {
            if (hours < 10) {
                buffer.append(zreo + hours + unit);
            } else {
                buffer.append(hours + unit);
            }
        }
        if (minutes > 0) {
            if (minutes < 10) {
                buffer.append(zreo + minutes + unit);
            } else {
                buffer.append(minutes + unit);
            }
        } else {
            buffer.append(StringDecoder._se_v1("").intern());
        }

        if (seconds > 0) {
            if (seconds < 10) {
                buffer.append(zreo + seconds);
            } else {
                buffer.append(seconds);
            }
        }
        if (seconds == 0) {
            buffer.append(StringDecoder._se_v1("").intern());
        }

        return buffer.toString();

    }

}
