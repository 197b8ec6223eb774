package com.alneno.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Scan result shown as text: the screen opens with the intent its caller builds. */
@RunWith(RobolectricTestRunner.class)
public class ScanTextActivityTest {

    @Test
    public void showsScannedTextUnderTitleBar() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ScanTextActivity.openScanText(caller, "plain text from a code");
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        ActivityController<ScanTextActivity> controller = Robolectric.buildActivity(ScanTextActivity.class, intent);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        ScanTextActivity activity = controller.setup().get();

        assertEquals("plain text from a code", activity.mBinding.textTv.getText().toString());
        assertNotNull(activity.mTvCenterTitle);
        activity.setTitle("Scan");
        assertEquals("Scan", activity.mTvCenterTitle.getText().toString());
    }
}
