/*
 * Stand-in for CalendarView's settings (com.haibin CalendarView is not served), with the names
 * its week bar callers use: o0 the current day, U() week text size (px), T() week text colour,
 * N() week bar background, f()/g() calendar padding left/right (px).
 */
package com.haibin.calendarview;

public final class CalendarViewDelegate {
    public Calendar o0 = Calendar.today();
    private final int weekTextSize;
    private final int weekTextColor;
    private final int weekBackground;
    private final int paddingLeft;
    private final int paddingRight;

    public CalendarViewDelegate(int weekTextSize, int weekTextColor, int weekBackground, int paddingLeft, int paddingRight) {
        this.weekTextSize = weekTextSize;
        this.weekTextColor = weekTextColor;
        this.weekBackground = weekBackground;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    public int U() {
        return weekTextSize;
    }

    public int T() {
        return weekTextColor;
    }

    public int N() {
        return weekBackground;
    }

    public int f() {
        return paddingLeft;
    }

    public int g() {
        return paddingRight;
    }
}
