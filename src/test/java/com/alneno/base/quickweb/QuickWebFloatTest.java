package com.alneno.base.quickweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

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

    /** Pages sent to the float are listed newest first; sending one again updates its own entry and keeps the others. */
    @Test
    public void sendingAPageAgainUpdatesItsEntryAndKeepsTheOthers() {
        Utils.init(RuntimeEnvironment.getApplication());
        QuickWebManager.getInstance().clearAll();
        for (String page : new String[]{"{qaUuid:a,qaName:A}", "{qaUuid:b,qaName:B}", "{qaUuid:a,qaName:A2}"}) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            QuickWebFloatPopHelper.INSTANCE.showFloat(activity, new Gson().fromJson(page, QuickWebEntity.class), null, false);
        }

        List<?> list = QuickWebManager.getInstance().getEntityList();
        assertEquals(2, list.size());
        assertEquals("B", ((QuickWebEntity) list.get(0)).getQaName());
        assertEquals("A2", ((QuickWebEntity) list.get(1)).getQaName());
    }
}
