package com.alneno.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alneno.login.activity.UrlCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Boot connection check: the error list handed over by launch() is listed, numbered, with its codes. */
@RunWith(RobolectricTestRunner.class)
public class UrlCheckActivityTest {

    @Test
    public void listsEachBootErrorWithItsCode() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlCheckActivity.launch(caller, "[{\"url\":\"a\",\"code\":\"404\",\"success\":false},"
                + "{\"url\":\"b\",\"code\":\"200\",\"success\":true}]");
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        ActivityController<UrlCheckActivity> controller = Robolectric.buildActivity(UrlCheckActivity.class, intent);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        UrlCheckActivity activity = controller.setup().get();

        assertEquals(2, activity.adapter.getItemCount());
        RecyclerView list = activity.mBinding.recView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView index = list.getChildAt(1).findViewById(R.id.tv_index);
        TextView code = list.getChildAt(1).findViewById(R.id.tv_code);
        assertEquals("2", index.getText().toString());
        assertEquals("200", code.getText().toString());
    }
}
