package com.alneno.base.view.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
