/*
 * Stand-in for CalendarView's week bar (com.haibin CalendarView is not served): a row of seven
 * weekday labels that a subclass inflates; b is the settings it was set up with.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WeekBar extends LinearLayout {
    protected CalendarViewDelegate b;

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setup(CalendarViewDelegate delegate) {
        this.b = delegate;
    }

    public void setTextColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    public void setTextSize(int size) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
