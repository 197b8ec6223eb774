package com.alneno.base.view.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Web view screen: opened as the scan screen opens a web result, it loads that address. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsTheAddressOfItsIntent() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.startWithUrl(caller, WebViewActivity.WEB_URL, "http://127.0.0.1:1/help.html");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        assertEquals("http://127.0.0.1:1/help.html", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(web.mBinding.flWebView, web.webView.getParent());
        // no quick-web entity: the float/more actions stay hidden
        assertEquals(View.GONE, web.mBinding.llRight.getVisibility());
    }

    /** A page's file input with the camera allowed: the photo taken (the camera hands back no data) reaches the page. */
    @Test
    public void photoTakenForAFileInputReachesThePage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.startWithUrl(caller, WebViewActivity.WEB_URL, "http://127.0.0.1:1/upload.html");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        List<Uri[]> delivered = new ArrayList<>();
        shadowOf(web.webView).getWebChromeClient().onShowFileChooser(web.webView, delivered::add, null);

        ShadowActivity.IntentForResult chooser = shadowOf(web).getNextStartedActivityForResult();
        Intent capture = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(photo);
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{photo}, delivered.get(0));
    }
}
