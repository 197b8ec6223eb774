/*
 * Week header bar that inflates its own row of day labels into itself and colours them. setup
 * passes the delegate's values on to the bar and then calls setTextColor, which gives one colour
 * to the child whose index equals b.o0.getWeek() and a second colour to every other child.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;

import app.client.main.module.mine.R;

/**
 * Week bar that highlights the current weekday.
 */
public class CustomWeekBar extends WeekBar {

    public CustomWeekBar(Context context) {
        super(context);
        // Attaching the inflated layout to this bar makes its TextViews the children that
        // setTextColor walks by index.
        LayoutInflater.from(context).inflate(R.layout.cv_week_bar, this, true);
    }

    @Override
    public void setTextColor(int mTextColor) {
        for (int i = 0; i < getChildCount(); i++) {
            // Example: if getWeek() returns 3, the fourth child gets the first colour and all
            // other children get the second.
            if(i == b.o0.getWeek()){
                ((TextView)getChildAt(i)).setTextColor(ColorUtils.getColor(R.color.color_7154F5));
            } else {
                ((TextView)getChildAt(i)).setTextColor(ColorUtils.getColor(R.color.color_999999));
            }
        }
    }

    @Override
    public void setup(CalendarViewDelegate delegate) {
        super.setup(delegate);

        // These calls run after super.setup, so the values set here are the ones the bar ends up
        // with.
        setTextSize(b.U());
        setTextColor(delegate.T());
        setBackgroundColor(delegate.N());
        setPadding(delegate.f(), 0, delegate.g(), 0);
    }
}
