/*
 * Wraps an Android WebView with its settings, an animated progress bar, a title label and routing
 * of link clicks. The helper is itself the WebViewClient, but it takes effect only after
 * initWebView installs it along with an anonymous WebChromeClient and a DownloadListener. Page
 * start, progress and finish then drive the shared fields progressBar, progress and loadComplete,
 * and the chrome client's progress callback reads them. Link clicks are matched against prefixes
 * and handed to other apps through intents, sometimes after a confirmation dialog. File-chooser
 * requests go to the WebCameraHelper singleton, so the host must forward activity and permission
 * results through onActivityResult2 and onRequestPermissionsResult.
 */
package com.alneno.base.view.web;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import apkmanager.stringen.v1.H9036c7ab;

import com.lxj.xpopup.XPopup;
import com.alneno.base.R;
import com.alneno.base.utils.ToastUtil;
import com.alneno.base.view.custom.CustomRightPrimaryPopup;

import io.sentry.android.core.SentryLogcatAdapter;

/**
 * 封装 WebView 的配置、进度条、标题以及跳转处理
 */
public class WebViewHelper extends WebViewClient implements BaseWebViewHelper {
    public WebView webView;
    public ProgressBar progressBar;
    public TextView titleView;
    public Context context;
    /**
     * Becomes true the first time progress reaches 100, so the finish animation starts once per
     * load. It goes back to false only when that animation ends.
     */
    public boolean loadComplete = false;
    //是否清除记录
    public boolean isClearHistory = false;
    /**
     * Bar value read at the start of each progress callback, used as the starting point of the
     * next 300 ms progress animation.
     */
    public int progress;

    /**
     * At most one SSL dialog is tracked; it is set when shown and cleared by its dismiss listener.
     */
    public AlertDialog sslErrorDialog;
    /**
     * Optional and called from onPageFinished; while it is null, page finishes are not reported.
     */
    public WebViewHelperListener listener;

    /**
     * Stores references only; no settings or clients are applied until initWebView runs. titleView
     * may be null because onReceivedTitle checks it, while progressBar is used unchecked.
     */
    public WebViewHelper(WebView webView, ProgressBar progressBar, TextView titleView, Context context) {
        this.webView = webView;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.context = context;
    }
    //加载网络地址
    @Override
    public void loadUrl2(String url) {
        webView.loadUrl(url);
    }

    //获取网络地址
    @Override
    public String getUrl() {
        // An empty string comes back only when no WebView was supplied; otherwise the value from
        // WebView.getUrl is passed through unchanged.
        if (webView != null) {
            return webView.getUrl();
        }
        return "";
    }

    //进入上一页面
    @Override
    public void goBack() {
        webView.goBack();
    }

    //拿出数据
    @Override
    public void loadData(String data, String mimeType, String encoding) {
        webView.loadData(data, mimeType, encoding);
    }

    //是否可以返回
    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    //刷新页面
    @Override
    public void refresh() {
        // Reloads by calling loadUrl with the current address, so a normal page start follows and
        // onPageStarted shows the progress bar again.
        Log.i(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + webView.getUrl());
        webView.loadUrl(webView.getUrl());
    }

    /**
     * Cleared at the start of every shouldOverrideUrlLoading call.
     */
    public String pendingUrl;

    // 在这里统一处理跳转的 url 细节
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The prefix checks below run in order and the first match wins. Returning true stops the
        // WebView from loading the URL itself, and returning false lets it load normally.
        SentryLogcatAdapter.d(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + url);
        pendingUrl = null;
        //界面操作控制
        boolean result = false;
        //微信支付处理
        if (url.startsWith(H9036c7ab._se_v1("").intern())) {
            // Sends the URL as the data of an intent with a fixed action. If no app accepts it,
            // startActivity throws, and the catch shows the failed_to_start_wechat toast.
            try {
                Intent intent = new Intent();
                intent.setAction(H9036c7ab._se_v1("").intern());
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show(context.getString(R.string.failed_to_start_wechat));
            }
            // True even when the launch failed, so the page keeps its current content instead of
            // trying to load the scheme.
            result = true;
        //支付宝支付
        } else if (url.startsWith(H9036c7ab._se_v1("").intern()) ||
                url.startsWith(H9036c7ab._se_v1("").intern())) {
            // Either of two prefixes leads here.
            try {
                Intent intent = new Intent(H9036c7ab._se_v1("").intern(), Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception ex) {
                // When no app takes the intent, a dialog offers a fallback: the positive button
                // calls onNoAlipayAppConfirm and the negative one just dismisses.
                new AlertDialog.Builder(context)
                        .setMessage(R.string.no_alipay_app)
                        .setPositiveButton(H9036c7ab._se_v1("").intern(), (dialog, which) -> onNoAlipayAppConfirm(dialog, which))
                        .setNegativeButton(H9036c7ab._se_v1("").intern(), null)
                        .show();
            }
            result = true;
        //其他类型应用的跳转
        } else if (!url.startsWith(H9036c7ab._se_v1("").intern())) {
            // Reached by any URL that lacks this prefix, so the user must confirm before leaving.
            // This catch covers only building and showing the dialog; the launch happens later in
            // openOtherApp, which has its own catch.
            try {
                new AlertDialog.Builder(context)
                        .setMessage(R.string.whether_to_jump_to_other_applications)
                        .setPositiveButton(R.string.yes, (dialog, which) -> openOtherApp(url, dialog, which))
                        .setNegativeButton(H9036c7ab._se_v1("").intern(), null)
                        .show();
            } catch (Exception e) {
                ToastUtil.showRes(R.string.no_other_app);
            }
            result = true;
        //其余指定前缀的链接交给系统打开
        } else if (url.startsWith(H9036c7ab._se_v1("").intern())) {
            // Reached only by URLs that failed all three earlier checks and start with this
            // prefix.
            Intent intent = new Intent(H9036c7ab._se_v1("").intern(), Uri.parse(url));
            context.startActivity(intent);
            result = true;
        }
        // Any URL that matched no branch returns false and loads inside the WebView.
        return result;
    }

    /**
     * Opens one fixed URI with a fixed intent action; this launch is not wrapped in a try.
     */
    public final void onNoAlipayAppConfirm(DialogInterface dialog, int which) {
        //没有安装支付宝时打开指定页面
        Uri uri = Uri.parse(H9036c7ab._se_v1("").intern());
        Intent intent = new Intent(H9036c7ab._se_v1("").intern(), uri);
        context.startActivity(intent);
    }

    /**
     * The hint toast is shown before the launch, so when startActivity fails the user sees it
     * followed by the no_other_app toast.
     */
    public final void openOtherApp(String url, DialogInterface dialog, int which) {
        try {
            ToastUtil.showRes(R.string.do_go_other_app_hint);
            Intent intent = new Intent(H9036c7ab._se_v1("").intern(), Uri.parse(url));
            // NEW_TASK lets the launch work when context is not an Activity, and SINGLE_TOP reuses
            // a matching activity already on top instead of stacking another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showRes(R.string.no_other_app);
        }
    }

    /**
     * 注意：此方法是更新网页历史的时候的回调，其实也就说在url发生改变的时候就会回调（不代表网页加载完成，因为网页加载完成需要各种资源的加载等等综合原因，所以不具备权威性，我们可以根据需求自己进行判断，而且它的回调在主线程）
     *
     * @param isReload 是否以重载的方式进入
     */
    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        //更新WebVIew的访问历史，如果在刷新状态的时候，执行清除历史就直接调用接口清除历史
        Log.i(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + url + H9036c7ab._se_v1("").intern() + isReload);
        // One-shot flag: after a caller sets it, the next history update wipes the earlier entries
        // and resets the flag. For example, set the flag and load a new URL; once that URL is
        // recorded, canGoBack returns false.
        if (isClearHistory) {
            view.clearHistory();
            isClearHistory = false;
        }
    }

    /**
     * Must run before pages are loaded, because it installs this object as the client. The
     * activity is kept by the file-chooser callback to present upload options.
     */
    @Override
    public void initWebView(Activity activity) {
        AndroidBug5497Workaround.apply(activity);
        //webView信息
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        // 针对比较极端的一些网页进行强制双指横向 放大操作
        webView.getSettings().setUseWideViewPort(true);
        // 针对比较极端的一些网页进行强制 双指 横向缩小操作
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Multiple-window support is what makes the WebView call onCreateWindow for pages that
        // open new windows; without it those links open in the same view.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        // Network images stay blocked until onPageFinished lifts the block, so text and layout
        // render first.
        webView.getSettings().setBlockNetworkImage(true);
        //设置回调，以及主体client
        webView.setWebViewClient(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            // Reads the bar before acting so each animation starts from what is on screen. For
            // example, with the bar at 30 and newProgress 60, it animates 30 to 60 in 300 ms. The
            // first 100 sets the bar to 100 and starts the finish animation. Later 100s while
            // loadComplete is still true fall into the else branch and animate toward 100 again.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //进度读取重新赋值
                progress = progressBar.getProgress();
                //如果进度大于设置为100
                if (newProgress >= 100 && !loadComplete) {
                    //设置加载成功！
                    loadComplete = true;
                    //直接置为100
                    progressBar.setProgress(newProgress);
                    //过程动画
                    animateProgressFinish(progressBar.getProgress());
                } else {
                    //没有完成就动画设置
                    animateProgressBar(newProgress);
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            // The page title is shown only when a title view was supplied.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                //如果主标题不为空就读取到标题上
                if (titleView != null) {
                    titleView.setText(title);
                }
            }

            // Stores the callback in the singleton and shows the options for the captured
            // activity. Returning true tells the WebView that the app now owns the callback; the
            // result arrives later through the forwarded activity and permission results.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                WebCameraHelper.getInstance().mUploadCallbackAboveL = filePathCallback;
                WebCameraHelper.getInstance().showOptions(activity);
                return true;
            }

            // The popup WebView is never added to the layout. It only captures its first
            // navigation, sends that URL to the main WebView and destroys itself 100 ms later. A
            // URL that is empty or equal to one fixed value gets the default handling instead.
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                WebView newWebView = new WebView(context);
                newWebView.getSettings().setJavaScriptEnabled(true);
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        String url = request.getUrl().toString();
                        SentryLogcatAdapter.d(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + url);
                        if (!TextUtils.isEmpty(url) && !url.equals(H9036c7ab._se_v1("").intern())) {
                            // 在主 WebView 中加载
                            webView.loadUrl(url);
                            // 延迟销毁新 WebView，释放其资源
                            view.postDelayed(() -> view.destroy(), 100); // 延迟 100 毫秒销毁
                            return true; // 返回 true 表示不在当前 WebView 中加载该 URL
                        }
                        // 使用默认方式处理其他情况
                        return false;
                    }

                    // Same redirect for WebView versions that call the older String overload.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        SentryLogcatAdapter.d(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + url);
                        if (!TextUtils.isEmpty(url) && !url.equals(H9036c7ab._se_v1("").intern())) {
                            // 在主 WebView 中加载
                            webView.loadUrl(url);
                            // 延迟销毁新 WebView，释放其资源
                            view.postDelayed(() -> view.destroy(), 100); // 延迟 100 毫秒销毁
                            return true; // 返回 true 表示不在当前 WebView 中加载该 URL
                        }
                        // 使用默认方式处理其他情况
                        return false;
                    }
                });
                // Handing the new view to the transport and sending resultMsg is how the engine
                // receives the window; returning true confirms the window was created.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }

        });
        //webview 下载链接监听
        webView.setDownloadListener(new DownloadListener() {
            // Only URLs starting with one of two prefixes get the confirmation popup; any other
            // download request is silently ignored. Confirming calls openUrl, which passes the URL
            // to another app through an intent.
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (!TextUtils.isEmpty(url) && (url.startsWith(H9036c7ab._se_v1("").intern()) || url.startsWith(H9036c7ab._se_v1("").intern()))) {
                    CustomRightPrimaryPopup popup = new CustomRightPrimaryPopup(
                            context, context.getString(R.string.ac_quick_web_tv_browser), context.getString(R.string.tip), context.getString(R.string.pop_web_content_down_file));
                    popup.setOnConfirmClickListener(() -> openUrl(url));
                    new XPopup.Builder(context).m(false).r(true).asCustom(popup).show();
                }
            }

            public final void openUrl(String url) {
                Intent intent = new Intent(H9036c7ab._se_v1("").intern(), Uri.parse(url));
                context.startActivity(intent);
            }
        });
        //cookie策略（隐私策略？）
        android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        // Third-party cookie acceptance is set per WebView, so it needs this instance.
        android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    }

    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        // Completes a pending file-chooser request once the host activity forwards its result.
        WebCameraHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to the same singleton that showed the chooser options.
        WebCameraHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Makes the bar visible and sets alpha back to 1, because the previous finish animation ended
     * with the bar hidden.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setAlpha(1.0f);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The listener is called before images are unblocked. Unblocking undoes the block from
        // initWebView, and automatic image loading is turned back on if it was off.
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.onLoadFinished();
        }
        webView.getSettings().setBlockNetworkImage(false);
        if (!webView.getSettings().getLoadsImagesAutomatically())
            webView.getSettings().setLoadsImagesAutomatically(true);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Dismisses a dialog that is still showing, so only one SSL prompt is visible at a time.
        SentryLogcatAdapter.d(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + error.toString());

        if (sslErrorDialog != null) {
            if (sslErrorDialog.isShowing()) {
                sslErrorDialog.dismiss();
                sslErrorDialog = null;
            }
        }
        // android 5.0以后默认不信任https与http混合的网站 转为兼容模式
        view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String message = "";
        // Maps the primary error to a message; any code not listed here gets the default text.
        switch (error.getPrimaryError()) {
            case SslError.SSL_EXPIRED:
                message = context.getString(R.string.ssl_error_exprired);
                break;
            case SslError.SSL_IDMISMATCH:
                message = context.getString(R.string.ssl_error_idmismatch);
                break;
            case SslError.SSL_NOTYETVALID:
                message = context.getString(R.string.ssl_error_notyetvalid);
                break;
            case SslError.SSL_UNTRUSTED:
                message = context.getString(R.string.ssl_error_untrusted);
                break;
            case SslError.SSL_DATE_INVALID:
                message = context.getString(R.string.ssl_error_date_invalide);
                break;
            default:
                message = context.getString(R.string.ssl_error_default);
                break;
        }
        // 只有在 Activity 仍然有效时才弹出提示框
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing())
                return;
            if (activity.isDestroyed()) {
                return;
            }
            message += context.getString(R.string.ssl_whether_to_continue);
            builder.setTitle(context.getString(R.string.ssl_error_title))
                    .setMessage(message)
                    .setPositiveButton(context.getString(R.string.ssl_continue), (dialog, which) -> proceedSslError(handler, dialog, which))
                    .setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> cancelSslError(handler, dialog, which))
                    .setOnDismissListener(dialog -> clearSslErrorDialog(dialog));
            // Kept so the next SSL error can dismiss this dialog first.
            sslErrorDialog = builder.create();
            sslErrorDialog.show();
        }
    }

    /**
     * Runs on every dismissal, including after either button is clicked, so the field never points
     * to a closed dialog.
     */
    public final void clearSslErrorDialog(DialogInterface dialog) {
        sslErrorDialog = null;
    }

    /**
     * Static because it uses only the handler captured in the button lambda.
     */
    public static void proceedSslError(SslErrorHandler handler, DialogInterface dialog, int which) {
        handler.proceed();
    }

    public static void cancelSslError(SslErrorHandler handler, DialogInterface dialog, int which) {
        handler.cancel();
    }

    /**
     * Animates one float property of the bar from 1 to 0 over 1.5 s, and at each frame fills the
     * bar from startProgress toward 100. For example, with startProgress 70 and fraction 0.5, the
     * bar shows 70 + 30 * 0.5 = 85. When called from onProgressChanged with 100, the value stays
     * at 100. When the animation ends, the bar is reset to 0 and hidden, and loadComplete is
     * cleared so the next load can finish again.
     */
    public final void animateProgressFinish(int startProgress) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(progressBar, H9036c7ab._se_v1("").intern(), 1f, 0f);
        animator.setDuration(1500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                int value = (int) (startProgress + (100 - startProgress) * fraction);
                progressBar.setProgress(value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                loadComplete = false;
            }
        });
        animator.start();
    }

    /**
     * Animates an int property of the bar from the last read value to newProgress over 300 ms.
     * Earlier animations are not cancelled before this one starts.
     */
    public final void animateProgressBar(int newProgress) {
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, H9036c7ab._se_v1("").intern(), progress, newProgress);
        progressAnimator.setDuration(300);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }




    /**
     * Called from onPageFinished each time that callback fires while a listener is set.
     */
    public interface WebViewHelperListener {
        void onLoadFinished();
    }
}
