/*
 * Shows a web page inside an activity, loading it from a quick-web entity, a URL, HTML wrapped
 * between fixed text, or raw data, chosen from the launch intent. The static start methods put
 * extras into an Intent, and initView reads them back. initView reuses the entity's existing
 * MyWebView from QuickWebManager when there is one, attaches it, builds a WebViewHelper and loads
 * content only into a newly created view. The more-popup actions read the current URL from
 * webHelper. The back, close and float paths write the visible title into a stored entity before
 * the activity finishes.
 */
package com.alneno.base.view.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.ClipboardUtils;
import com.lxj.xpopup.XPopup;
import com.alneno.base.R;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.databinding.ActivityWebViewBinding;
import com.alneno.base.quickweb.QuickWebEntity;
import com.alneno.base.quickweb.QuickWebFloatPopHelper;
import com.alneno.base.quickweb.QuickWebManager;
import com.alneno.base.utils.ToastUtil;

import kotlin.Unit;

//要使用 WEB 进入该页面
public class WebViewActivity extends BaseActivity<ActivityWebViewBinding> {
    /**
     * Mode values checked in initView; any other mode loads the url as data.
     */
    public static final int WEB_URL = 1;
    public static final int WEB_HTML = 3;

    /*
     * 模式（传入实体类时优先按实体类加载）
     * 1 直接URL
     * 3 HTML 格式
     * 其他 按数据加载
     */
    public int mode;

    /**
     * When non-null, the entity decides what is loaded and the mode is ignored.
     */
    public QuickWebEntity entity;//当前页面实体类
    public BaseWebViewHelper webHelper;

    public String title;
    public String url;

    /**
     * Read only by the WEB_HTML branch of initView.
     */
    public String baseUrl;//HTML方式需要
    public String htmlContent;//HTML 方式需要

    public MyWebView webView;

    /**
     * Always launches in WEB_HTML mode, so initView wraps and loads HTML; besides url and title,
     * one extra gets a fixed string value.
     */
    public static void startWithData(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), WEB_HTML);
        intent.putExtra(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        intent.putExtra(StringDecoder._se_v1("").intern(), url);
        intent.putExtra(StringDecoder._se_v1("").intern(), title);
        context.startActivity(intent);
    }

    /**
     * Passes only the entity, so initView takes the entity branch and mode falls back to its
     * default.
     */
    public static void startWithEntity(Context activity, QuickWebEntity entity) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), entity);
        activity.startActivity(intent);
    }

    /**
     * Does nothing when webHelper is null or its URL is empty; otherwise hands the URL to another
     * app through an implicit intent built with the action set below.
     */
    private void openInBrowser() {
        if (webHelper != null && webHelper.getUrl().length() != 0) {
            String url = webHelper.getUrl();
            Intent intent = new Intent();
            intent.setAction(StringDecoder._se_v1("").intern());
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    /**
     * The mode picks the initView branch, and data is stored in one extra.
     */
    public static void startWithUrl(Context context, int mode, String data) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), mode);
        intent.putExtra(StringDecoder._se_v1("").intern(), data);
        context.startActivity(intent);
    }

    private void requestFloatPermission() {
        // closeOrFloat runs as the callback after the floating-window permission check.
        QuickWebFloatPopHelper.INSTANCE.checkFloatPermission(this, this::closeOrFloat, null);
    }

    /**
     * Reached only from the more-popup, which is visible only when an entity exists, so entity is
     * non-null here. A stored entity gets its new name and the page closes; otherwise the same
     * webView is shown as a float so it can later be reused. Returns null to satisfy the Kotlin
     * Unit callback type.
     */
    private Unit closeOrFloat() {
        if (QuickWebManager.getInstance().getEntityList().contains(entity)) {
            entity.setQaName(mBinding.tvCenterTitle.getText().toString().trim());
            QuickWebManager.getInstance().updateEntity(entity);
            finish();
        } else {
            entity.setQaName(mBinding.tvCenterTitle.getText().toString().trim());
            QuickWebFloatPopHelper.INSTANCE.showFloat(this, entity, webView, false);
        }
        return null;
    }

    private void showMorePopup() {
        new XPopup.Builder(this)
                .q(true)
                .n(true)
                .v(false)
                .p(true)
                .x(-getNavigationBarHeightApi15())
                .d("", new String[]{
                                getString(R.string.ac_quick_web_tv_browser),
                                getString(R.string.ac_quick_web_tv_float),
                                getString(R.string.ac_quick_web_tv_copy)},
                        null, -1, (position, text) -> {
                            // Positions follow the order of the three strings above: browser,
                            // float, copy.
                            if (position == 0) {
                                openInBrowser();
                            } else if (position == 1) {
                                requestFloatPermission();
                            } else {
                                copyUrl();
                            }
                        }, R.layout.pop_bottom_list, R.layout.pop_bottom_list_item)
                .show();
    }

    /**
     * Same guard as openInBrowser: an empty or missing URL copies nothing and shows no toast.
     */
    private void copyUrl() {
        if (webHelper != null && webHelper.getUrl().length() != 0) {
            ClipboardUtils.copyText(webHelper.getUrl());
            ToastUtil.show(R.string.copy_success);
        }
    }

    public QuickWebEntity getEntity() {
        return entity;
    }

    /**
     * The name is saved only for entities already held by the manager, but the activity always
     * finishes.
     */
    public final void saveAndClose() {
        if (QuickWebManager.getInstance().getEntityList().contains(entity)) {
            entity.setQaName(mBinding.tvCenterTitle.getText().toString().trim());
            QuickWebManager.getInstance().updateEntity(entity);
        }
        finish();
    }

    @Override
    public void initView() {
        setViewSystemBarHeight(mBinding.ll);

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 1, which is WEB_URL, when the extra is missing.
            mode = intent.getIntExtra(StringDecoder._se_v1("").intern(), 1);
            url = intent.getStringExtra(StringDecoder._se_v1("").intern());
            title = intent.getStringExtra(StringDecoder._se_v1("").intern());
            entity = intent.getParcelableExtra(StringDecoder._se_v1("").intern());
            baseUrl = intent.getStringExtra(StringDecoder._se_v1("").intern());
            htmlContent = intent.getStringExtra(StringDecoder._se_v1("").intern());
        }

        boolean multiplex;
        // A non-null view means this entity already has a loaded WebView; multiplex records this
        // so the page is not loaded again.
        webView = QuickWebManager.getInstance().getView(entity);
        if (webView == null) {
            multiplex = false;
            webView = new MyWebView(this);
        } else {
            multiplex = true;
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        webView.setLayoutParams(params);

        // A view can have only one parent, so a reused view must be detached before addView, or
        // Android throws IllegalStateException.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }

        mBinding.flWebView.addView(webView);

        //WEBVIEW 帮助类
        if (TextUtils.isEmpty(title)) {
            // With no title passed, the helper gets the title view so the page's own title can
            // fill it; otherwise the fixed title stays and null is passed.
            webHelper = new WebViewHelper(webView, mBinding.progressBar, mBinding.tvCenterTitle, this);
        } else {
            mBinding.tvCenterTitle.setText(title);
            webHelper = new WebViewHelper(webView, mBinding.progressBar, null, this);
        }
        webHelper.initWebView(this);

        if (entity != null) {
            // The entity's name overrides any title set above.
            mBinding.tvCenterTitle.setText(entity.getQaName());
            mBinding.llRight.setVisibility(View.VISIBLE);
            //复用已有 WEBVIEW 时不重新加载
            if (!multiplex) {
                webHelper.loadUrl2(entity.getQaAppUrl());
            }
        } else {
            mBinding.llRight.setVisibility(View.GONE);
            if (mode == WEB_URL) {
                webHelper.loadUrl2(url);
            } else if (mode == WEB_HTML) {
                // The HTML body is placed between two fixed strings before being loaded with
                // baseUrl.
                String htmlData = StringDecoder._se_v1("").intern() +
                        htmlContent + StringDecoder._se_v1("").intern();
                webView.loadDataWithBaseURL(baseUrl, htmlData,
                        StringDecoder._se_v1("").intern(),
                        StringDecoder._se_v1("").intern(),
                        null);
            } else {
                // In this fallback, the url field is loaded as content, not as an address.
                webHelper.loadData(url, StringDecoder._se_v1("").intern(),
                        StringDecoder._se_v1("").intern());
            }
        }
    }

    @Override
    public void onEvent() {
        click(mBinding.ivLeftBack, this::onBackClick);

        click(mBinding.btMore, this::onMoreClick);

        click(mBinding.btClose, this::onCloseClick);
    }

    private void onBackClick(View v) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void onMoreClick(View v) {
        showMorePopup();
    }

    private void onCloseClick(View v) {
        saveAndClose();
    }

    @Override
    public boolean onHandleOnBackPressed() {
        // Back moves through page history first and closes only when there is none; returning true
        // marks the press as handled.
        if (webHelper.canGoBack()) {
            webHelper.goBack();
        } else {
            saveAndClose();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the helper can finish its own permission requests; webHelper is set in
        // initView.
        webHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the helper receive results from activities it started.
        webHelper.onActivityResult2(requestCode, resultCode, data);
    }
}
