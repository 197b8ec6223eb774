package com.alneno.base.quickweb;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.alneno.base.R;

/** Quick web float: a page sent to the float closes, and its float stays on the screen below it. */
@RunWith(RobolectricTestRunner.class)
public class QuickWebFloatTest {

    @After
    public void tearDown() {
        QuickWebFloatPopHelper.INSTANCE.hideFloatPop(true);
    }

    @Test
    public void floatStaysOnTheScreenBelowTheClosedPage() {
        Utils.init(RuntimeEnvironment.getApplication());
        ActivityController<Activity> below = Robolectric.buildActivity(Activity.class).setup().pause();
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        below.stop();

        QuickWebFloatPopHelper.INSTANCE.showFloat(page.get(), null, null, false);
        assertTrue(page.get().isFinishing());
        page.pause();
        below.restart().start().resume();
        page.stop().destroy();

        assertTrue(QuickWebFloatPopHelper.INSTANCE.isFloatPopShowing());
        View area = below.get().findViewById(R.id.area);
        assertSame(below.get().findViewById(android.R.id.content), ((View) area.getParent()).getParent());
    }
}
