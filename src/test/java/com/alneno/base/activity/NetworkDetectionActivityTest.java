package com.alneno.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alneno.base.R;
import com.dradario.network.ConnectCheckManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the network detection screen, opened as URL setting opens it, starts the connectivity check. */
@RunWith(RobolectricTestRunner.class)
public class NetworkDetectionActivityTest {

    @Test
    public void detectionScreenStartsTheCheck() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NetworkDetectionActivity.launchActivity(host, "acme", true);
        NetworkDetectionActivity screen = Robolectric.buildActivity(NetworkDetectionActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(screen.getString(R.string.network_detection_title), screen.getTitle().toString());
        // the detection items are drawn as rows
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.mBinding.rvNetworkDetection.getChildCount() > 0);

        screen.mBinding.btNext.performClick();
        assertEquals(screen.getString(R.string.network_detection_quit), screen.mBinding.btNext.getText().toString());
        assertTrue(ConnectCheckManager.getInstance().networkChecking);
        // the check's end comes back on the main looper, which this test doesn't run: leave the manager idle
        ConnectCheckManager.setNetworkChecking(ConnectCheckManager.getInstance(), false);
    }
}
