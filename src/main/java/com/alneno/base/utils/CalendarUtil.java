/*
 * Splits an epoch-millisecond timestamp into its year, month or day using a fresh default Calendar
 * each time, so results follow the device's default time zone.
 */
package com.alneno.base.utils;

import java.util.Calendar;
import java.util.Date;

public class CalendarUtil {
    //获取年
    public static int getYear(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        return calendar.get(Calendar.YEAR);
    }

    //获取月
    public static int getMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        // Calendar.MONTH counts from zero, so one is added to give 1 to 12.
        return calendar.get(Calendar.MONTH)+1;
    }

    //获取日
    public static int getDayOfMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        return calendar.get(Calendar.DATE);
    }
}
