package com.alneno.base.view.web;

import android.app.Activity;
import android.content.Intent;

/** 网页页面对其 WebView 辅助类的要求。 */
public interface BaseWebViewHelper {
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
