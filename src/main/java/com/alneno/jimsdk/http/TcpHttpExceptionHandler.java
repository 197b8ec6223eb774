/*
 * Converts failures from the IM SDK's HTTP-over-TCP layer and from standard Java networking into
 * hjq-http exception types, each carrying a localized message for the user. The static
 * convertException tests the throwable against an ordered chain of cases and falls back to a plain
 * HttpException: status-code failures, request failures sorted by message keywords and then by
 * response status, socket and connection errors, unknown hosts judged against current
 * connectivity, JSON parse errors, I/O errors and interruption. Each message helper reads an
 * Android string resource through Utils.getApp(). If that lookup throws, the helper falls back to
 * a StringDecoder string. handle only delegates to convertException.
 */
package com.alneno.jimsdk.http;

import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonSyntaxException;
import com.hjq.http.exception.CancelException;
import com.hjq.http.exception.DataException;
import com.hjq.http.exception.HttpException;
import com.hjq.http.exception.NetworkException;
import com.hjq.http.exception.ResponseException;
import com.hjq.http.exception.ServerException;
import com.hjq.http.exception.TimeoutException;
import com.owen.im.internal.connect.http.exception.FailHttpCodeException;
import com.owen.im.internal.connect.http.exception.FailHttpRequestException;
import com.owen.im.internal.connect.http.request.IExceptionHandler;
import com.owen.im.proto.message.ResponseMessage;
import com.alneno.imsdk.R;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * TCP HTTP 异常处理器
 * <p>
 * 实现 {@link IExceptionHandler} 接口，将 IM SDK 内部的
 * {@link FailHttpCodeException} 和 {@link FailHttpRequestException}
 * 转换为 hjq-http {@link HttpException} 子类型。
 * </p>
 */
@SuppressLint("DefaultLocale")
public class TcpHttpExceptionHandler implements IExceptionHandler {

    /**
     * Returns the localized cancel text; if the resource lookup throws, for example when no
     * application context is available, a StringDecoder fallback is returned instead.
     */
    public static String getCancelMessage() {
        try {
            return Utils.getApp().getString(R.string.http_request_cancel);
        } catch (Exception e) {
            return StringDecoder._se_v1("").intern();
        }
    }

    /**
     * Fills the http_response_error format with the code and message; a null or empty msg is
     * replaced with "" so the slot is blank instead of printing "null". Example: (404, null) is
     * formatted as (404, "").
     */
    public static String formatResponseError(int code, String msg) {
        try {
            String format = Utils.getApp().getString(R.string.http_response_error);
            return !TextUtils.isEmpty(msg) ? String.format(format, code, msg) : String.format(format, code, "");
        } catch (Exception e) {
            // The fallback path passes msg unchanged, so a null msg reaches String.format here.
            return String.format(StringDecoder._se_v1("").intern(), code, msg);
        }
    }

    /**
     * Same lookup-then-fallback pattern as the other message helpers, used for JSON and data
     * parsing failures.
     */
    public static String getDataErrorMessage() {
        try {
            return Utils.getApp().getString(R.string.http_data_explain_error);
        } catch (Exception e) {
            return StringDecoder._se_v1("").intern();
        }
    }

    /**
     * An HttpException is returned unchanged so already converted errors are not wrapped twice.
     * SocketTimeoutException, ConnectException and UnknownHostException are all IOException
     * subclasses, so they must be tested before the general IOException branch or they would be
     * classed as I/O failures.
     */
    public static Exception convertException(Throwable throwable, String message) {
        // A null throwable still yields a non-null HttpException.
        if (throwable == null) {
            return new HttpException(StringDecoder._se_v1("").intern());
        }
        if (throwable instanceof HttpException) {
            return (Exception) throwable;
        }
        if (throwable instanceof FailHttpCodeException) {
            FailHttpCodeException e = (FailHttpCodeException) throwable;
            int statusCode = e.getCode();
            String responseBody = e.getMsg();
            // Ranges go from broad server errors to exact codes. Any code of 500 or more is a
            // server error. Next, the exact codes 408, 444 and 499 map to timeout, network and
            // cancel. Only the remaining 400–499 codes become ResponseException. Example: 499 hits
            // its own branch and gives CancelException, while 404 reaches the ResponseException
            // branch.
            if (statusCode >= 500) {
                return new ServerException(formatServerError(statusCode, responseBody), throwable);
            } else if (statusCode == 408) {
                return new TimeoutException(getTimeoutMessage(), throwable);
            } else if (statusCode == 444) {
                return new NetworkException(getNetworkErrorMessage(), throwable);
            } else if (statusCode == 499) {
                return new CancelException(getCancelMessage(), throwable);
            } else if (statusCode >= 400) {
                return new ResponseException(formatResponseError(statusCode, responseBody), throwable, null);
            } else {
                // Codes below 400 are not classified and become a generic HttpException built from
                // a StringDecoder format with the code and body.
                return new HttpException(String.format(StringDecoder._se_v1("").intern(), statusCode, responseBody), throwable);
            }
        }
        // 同一关键词用于请求异常消息和 IOException 消息的匹配
        String matchKeyword = StringDecoder._se_v1("").intern();
        if (throwable instanceof FailHttpRequestException) {
            FailHttpRequestException e = (FailHttpRequestException) throwable;
            String reqMessage = e.getMessage();
            ResponseMessage response = e.getResponse();
            // 基于异常消息关键词归类
            if (reqMessage != null) {
                // Lowercasing makes the keyword tests case-insensitive. The keyword groups are
                // tried in order: timeout, network, cancel, then data. A message that matches
                // several groups takes the first one.
                String lower = reqMessage.toLowerCase();
                if (lower.contains(StringDecoder._se_v1("").intern())
                        || lower.contains(StringDecoder._se_v1("").intern())) {
                    return new TimeoutException(getTimeoutMessage(), throwable);
                } else if (lower.contains(StringDecoder._se_v1("").intern())
                        || lower.contains(StringDecoder._se_v1("").intern())
                        || lower.contains(StringDecoder._se_v1("").intern())
                        || lower.contains(StringDecoder._se_v1("").intern())) {
                    return new NetworkException(getNetworkErrorMessage(), throwable);
                } else if (lower.contains(matchKeyword) || lower.contains(StringDecoder._se_v1("").intern())) {
                    return new CancelException(getCancelMessage(), throwable);
                } else if (lower.contains(StringDecoder._se_v1("").intern())
                        || lower.contains(StringDecoder._se_v1("").intern())
                        || lower.contains(StringDecoder._se_v1("").intern())) {
                    return new DataException(getDataErrorMessage(), throwable);
                }
            }
            // 尝试从 ResponseMessage 提取 HTTP 状态码
            if (response != null) {
                int statusCode = response.getStatus();
                String body = response.getBody();
                if (statusCode >= 500) {
                    return new ServerException(formatServerError(statusCode, body), throwable);
                } else if (statusCode == 408) {
                    return new TimeoutException(getTimeoutMessage(), throwable);
                } else if (statusCode >= 400) {
                    return new ResponseException(formatResponseError(statusCode, body), throwable, null);
                }
            }
            String stringDecoder3 = StringDecoder._se_v1("");
            // Keeps the request's own message when present, otherwise a StringDecoder default.
            return new HttpException(reqMessage != null ? reqMessage : stringDecoder3.intern(), throwable);
        }
        // SocketTimeoutException
        if (throwable instanceof SocketTimeoutException ||
                throwable instanceof java.util.concurrent.TimeoutException) {
            return new TimeoutException(getTimeoutMessage(), throwable);
        }
        // ConnectException
        if (throwable instanceof ConnectException) {
            return new NetworkException(getNetworkErrorMessage(), throwable);
        }
        // UnknownHostException
        if (throwable instanceof UnknownHostException) {
            // Whether a network is active decides the result. No active network, or one that is
            // not connected, gives NetworkException. A connected network means the name lookup
            // itself failed and gives ServerException. Any exception while querying, including a
            // null ConnectivityManager, falls back to NetworkException.
            try {
                ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getApplicationContext().getSystemService(StringDecoder._se_v1("").intern());
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork == null || !activeNetwork.isConnected()) {
                    return new NetworkException(getNetworkErrorMessage(), throwable);
                } else {
                    return new ServerException(getServerErrorMessage(), throwable);
                }
            } catch (Exception e) {
                return new NetworkException(getNetworkErrorMessage(), throwable);
            }
        }
        // JsonSyntaxException
        if (throwable instanceof JsonSyntaxException) {
            return new DataException(getDataErrorMessage(), throwable);
        }
        // IOException
        if (throwable instanceof IOException) {
            // Every remaining IOException becomes a CancelException. The keyword only picks the
            // text: the cancel message on a match, otherwise the I/O failure message.
            String ioMsg = throwable.getMessage();
            if (ioMsg != null && ioMsg.toLowerCase().contains(matchKeyword)) {
                return new CancelException(getCancelMessage(), throwable);
            }
            return new CancelException(getIoErrorMessage(), throwable);
        }
        // InterruptedException
        if (throwable instanceof InterruptedException) {
            // An interrupted thread is reported as a cancellation.
            return new CancelException(getCancelMessage(), throwable);
        }
        // default
        String exMessage = throwable.getMessage();
        String stringDecoder4 = StringDecoder._se_v1("");
        return new HttpException(exMessage != null ? exMessage : stringDecoder4.intern(), throwable);
    }

    /**
     * Same lookup-then-fallback pattern, used for the text of non-cancel IOException cases.
     */
    public static String getIoErrorMessage() {
        try {
            return Utils.getApp().getString(R.string.http_request_io_fail);
        } catch (Exception e) {
            return StringDecoder._se_v1("").intern();
        }
    }

    /**
     * Same pattern, used for connection failures and unknown hosts with no active network.
     */
    public static String getNetworkErrorMessage() {
        try {
            return Utils.getApp().getString(R.string.http_network_error);
        } catch (Exception e) {
            return StringDecoder._se_v1("").intern();
        }
    }

    /**
     * Same pattern, used when a host lookup fails while a network is connected.
     */
    public static String getServerErrorMessage() {
        try {
            return Utils.getApp().getString(R.string.http_server_error);
        } catch (Exception e) {
            return StringDecoder._se_v1("").intern();
        }
    }

    /**
     * Unlike formatResponseError, the resource text is not the format itself. It is passed as the
     * first argument to a StringDecoder format together with the code, plus msg when msg is
     * non-empty; an empty or null msg selects a shorter format. The catch path formats only the
     * code and msg.
     */
    public static String formatServerError(int code, String msg) {
        try {
            String base = Utils.getApp().getString(R.string.http_server_error);
            return !TextUtils.isEmpty(msg)
                    ? String.format(StringDecoder._se_v1("").intern(), base, code, msg)
                    : String.format(StringDecoder._se_v1("").intern(), base, code);
        } catch (Exception e) {
            return String.format(StringDecoder._se_v1("").intern(), code, msg);
        }
    }

    /**
     * Same pattern, used for every timeout case: status 408, timeout keywords and both timeout
     * exception types.
     */
    public static String getTimeoutMessage() {
        try {
            return Utils.getApp().getString(R.string.http_server_out_time);
        } catch (Exception e) {
            return StringDecoder._se_v1("").intern();
        }
    }

    /**
     * 执行将 {@link Throwable} 转换为 {@link Exception} 的逻辑。
     *
     * @param throwable 目标
     * @param message   消息
     * @return {@code Exception}
     */
    @Override
    public Exception handle(Throwable throwable, String message) {
        // All the logic is static, so the conversion can also be called without a handler
        // instance.
        return convertException(throwable, message);
    }
}
