package com.alneno.base.view.web;

import android.app.Activity;
import android.content.Intent;

/** What the web screen asks of its web view helper. */
public interface BaseWebViewHelper {
    /** Sets the web view up for the activity that shows it. */
    void initWebView(Activity activity);

    void loadUrl2(String url);

    String getUrl();

    void goBack();

    void loadData(String data, String mimeType, String encoding);

    boolean canGoBack();

    void refresh();

    void onActivityResult2(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
