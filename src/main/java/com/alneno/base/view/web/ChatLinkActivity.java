package com.alneno.base.view.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 打开聊天消息里的链接：mode 为 WebViewActivity 的加载模式（WEB_URL / WEB_HTML），data 为链接或 HTML，msgId 为所在消息
 */
public class ChatLinkActivity extends AppCompatActivity {
    // 与 WebViewActivity 的加载模式同值
    public static final int WEB_URL = 1;
    public static final int WEB_HTML = 3;
    private static final String EXTRA_MODE = "mode";
    private static final String EXTRA_DATA = "data";
    private static final String EXTRA_MSG_ID = "msgId";

    public static void start(Context context, int mode, String data, String msgId) {
        Intent intent = new Intent(context, ChatLinkActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_DATA, data);
        intent.putExtra(EXTRA_MSG_ID, msgId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String data = getIntent().getStringExtra(EXTRA_DATA);
        if (data == null) {
            finish();
            return;
        }
        if (getIntent().getIntExtra(EXTRA_MODE, WEB_URL) == WEB_HTML) {
            webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(data);
        }
    }
}
