/*
 * Turns request exceptions into a user-facing message and decides how to show it. getErrorMessage
 * maps exception types to string resources. Result and cancel errors keep their own message,
 * except that result code 90018 is looked up in BusinessCodeManager. handleError stays silent for
 * code 96305. For a NetworkException while the device reports no connection it shows a settings
 * dialog, and for everything else it shows a toast. showNetworkErrorDialog builds that dialog on
 * the activity that is on top at call time.
 */
package com.alneno.base.http;

import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.http.exception.CancelException;
import com.hjq.http.exception.HttpException;
import com.hjq.http.exception.NetworkException;
import com.drasano.Logger;
import com.alneno.base.R;
import com.alneno.base.utils.ToastUtil;
import com.alneno.base.view.ShowDialog;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.http.exception.ResultException;
import com.alneno.jimsdk.utils.BusinessCodeManager;
import com.alneno.jimsdk.utils.NetworkUtils;

import java.net.ConnectException;
import java.security.cert.CertificateException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

/**
 * 统一处理 ({@link HttpExceptionHandler}) 网络请求异常的提示
 */
public class HttpExceptionHandler {

    // ********************* 处理土司展示  ********************
    public static String getErrorMessage(Exception e) {
        // Branches are tested top to bottom, so an exception that matches several types gets the
        // first message; anything unmatched ends in common_server_error.
        if (e instanceof NetworkException) {
            return StringUtils.getString(R.string.network_error_tips);
        } else if (e instanceof ResultException || e instanceof CancelException) {
            // Any failure while reading the code, for example a null HttpData from getHttpData(),
            // is logged and falls through to e.getMessage().
            try {
                if (e instanceof ResultException) {
                    ResultException eX = (ResultException) e;
                    HttpData httpData = eX.getHttpData();
                    int code = httpData.getCode();
                    // Only code 90018 goes through BusinessCodeManager, with the server message
                    // passed along as well; every other code returns the exception's own message.
                    if (code == 90018) {
                        return BusinessCodeManager.getInstance().getCodeMessage(code, httpData.getMessage());
                    }
                }
            } catch (Exception exception) {
                Logger.logWarn(exception.getMessage());
            }
            return e.getMessage();
        } else if (e instanceof ConnectException && TextUtils.isEmpty(e.getMessage())) {
            return StringUtils.getString(R.string.http_request_io_fail);
        } else if (e instanceof TimeoutException || e instanceof com.hjq.http.exception.TimeoutException) {
            return StringUtils.getString(R.string.http_server_out_time);
        } else if (e instanceof CertificateException || e instanceof SSLException) {
            return StringUtils.getString(R.string.ssl_error_title);
        } else if (e instanceof HttpException) {
            return StringUtils.getString(R.string.boot_im_connect_error_new);
        } else {
            return StringUtils.getString(R.string.common_server_error);//服务器异常
        }
    }

    public static void handleError(Exception e) {
        if (e instanceof ResultException) {
            ResultException eX = (ResultException) e;
            HttpData httpData = eX.getHttpData();
            // Code 96305 produces neither a toast nor a dialog; the null check keeps a
            // ResultException without data on the normal path.
            if (httpData != null && httpData.getCode() == 96305) {
                return;
            }
        }
        String error = getErrorMessage(e);
        // A NetworkException while NetworkUtils still reports a connection is shown as the
        // network_error_tips toast instead of the dialog.
        if (e instanceof NetworkException && !NetworkUtils.isNetworkConnected()) {
            showNetworkErrorDialog();
        } else {
            ToastUtil.show(error);
        }

    }

    public static void showNetworkErrorDialog() {
        // The dialog is built on ActivityUtils.getTopActivity() at call time. The cancel callback
        // has an empty body, and confirm starts an Intent whose action comes from StringDecoder,
        // on whichever activity is on top at that moment.
        ShowDialog.Builder ShowDialogBuilder = new ShowDialog.Builder(ActivityUtils.getTopActivity()).setTitle(StringUtils.getString(R.string.network_error_dialog_title)).setContent(StringUtils.getString(R.string.network_error_dialog_content)).setConfirm(StringUtils.getString(R.string.go_setting)).setListener(new ShowDialog.OnListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void onConfirm() {
                ActivityUtils.getTopActivity().startActivity(new Intent(StringDecoder._se_v1("").intern()));
            }
        });
        ShowDialogBuilder.create().show();
    }
}
