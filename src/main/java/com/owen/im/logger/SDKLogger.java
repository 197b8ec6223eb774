/*
 * Logging helpers that prefix each message with a tag built from the calling class, method and
 * line. i sends the message to Logcat and to LoganHelper's event recorder together with the
 * current connection's host and port. e and ePush do the same but send the console output through
 * SentryLogcatAdapter, and d writes to Logcat only. The two remaining methods have empty bodies.
 */
package com.owen.im.logger;

import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.drasano.LoganHelper;
import com.owen.im.OIM;

import io.sentry.android.core.SentryLogcatAdapter;

/**
 * 日志工具
 *
 */
public class SDKLogger {

    private static final String TAG = "";

    private SDKLogger() {

    }

    /**
     * When OIM has no connection manager, the host is recorded as "" and the port as -1.
     */
    public static void i(String msg) {
        String tag = generateTag();
        msg = tag + msg;

        Log.d(StringDecoder._se_v1("").intern(), msg);
        LoganHelper.getInstance().recordNettyEvent(StringDecoder._se_v1("").intern(), OIM.getInstance().getConnectionManager() == null ? "" : OIM.getInstance().getConnectionManager().getHost()
                , OIM.getInstance().getConnectionManager() == null ? -1 : OIM.getInstance().getConnectionManager().getPort(), msg);

    }
    /**
     * log the error info
     * @param log String
     */
    public static void e( String log) {
        // Console output goes through SentryLogcatAdapter.d instead of Log.d, and the recorder
        // gets the same tagged text.
        String tag = generateTag();
        String e = tag + log;
        SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), e);
        LoganHelper.getInstance().recordNettyEvent(StringDecoder._se_v1("").intern(), OIM.getInstance().getConnectionManager() == null ? "" : OIM.getInstance().getConnectionManager().getHost()
                , OIM.getInstance().getConnectionManager() == null ? -1 : OIM.getInstance().getConnectionManager().getPort(), tag + log);
    }
    /**
     * Has the same body as e.
     */
    public static void ePush( String log) {
        String tag = generateTag();
        String e = tag + log;
        SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), e);
        LoganHelper.getInstance().recordNettyEvent(StringDecoder._se_v1("").intern(), OIM.getInstance().getConnectionManager() == null ? "" : OIM.getInstance().getConnectionManager().getHost()
                , OIM.getInstance().getConnectionManager() == null ? -1 : OIM.getInstance().getConnectionManager().getPort(), tag + log);
    }

    /**
     * Has an empty body, so both arguments are ignored.
     */
    public static void logCustomOnlyTest(String event, String info) {

    }

    /**
     * Writes to Logcat only; nothing is sent to LoganHelper.
     */
    public static void d(String msg) {
        String tag = generateTag();
        msg = tag + msg;
        Log.d(StringDecoder._se_v1("").intern(), msg);
    }


    /**
     * 自动生成tag：类名 方法名 行号
     */
    private static String generateTag() {
        // Frame 0 is this method, 1 is the public logging method and 2 is its caller. The helper
        // must therefore be called directly from a logging method, or the tag names the wrong
        // frame.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String tag = StringDecoder._se_v1("").intern();
        String callerClazzName = caller.getClassName();
        String separator = StringDecoder._se_v1("").intern();
        // Keeps only the text after the last occurrence of the separator, dropping the leading
        // part of the class name.
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(separator) + separator.length());
        // Fills the tag template with the class name, method name and line number, in that order.
        tag = String.format(tag, new Object[]{callerClazzName, caller.getMethodName(), caller.getLineNumber()});
        return tag;
    }

    /**
     * Has an empty body; nothing in this class calls it.
     */
    private static void writeLog(String tag, String msg) {

    }

}
