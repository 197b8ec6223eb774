/*
 * Logging front end: each method writes a line to logcat, through Log or Sentry's logcat adapter,
 * and most also pass the same text, prefixed with caller details from getCallerInfo, to a
 * LoganHelper record method. The method chosen decides the record type: trace, info and HTTP calls
 * go to recordHttpLog, Netty calls to recordNettyLog, logException to recordExceptionLog, and the
 * warn and custom ones to recordCustomLog. The short-named methods route through write, which
 * picks the record type by priority.
 */
package com.drasano;

import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import io.sentry.android.core.SentryLogcatAdapter;

public class Logger {
    public static void logNetty(String msg) {
        String callerInfo = getCallerInfo();
        String line = callerInfo + msg;
        String tag = StringDecoder._se_v1("").intern();
        SentryLogcatAdapter.d(tag, line);
        // Records the logcat text as a Netty record; logNettyEvent does the same but writes
        // through Log instead of the adapter.
        LoganHelper.getInstance().recordNettyLog(tag, callerInfo + msg);
    }

    public static void logTrace(String msg) {
        logTraceWithTag(StringDecoder._se_v1("").intern(), msg);
    }

    public static void logWarn(String msg) {
        logWarnWithTag(StringDecoder._se_v1("").intern(), msg);
    }

    public static void logNettyEvent(String msg) {
        String callerInfo = getCallerInfo();
        String line = callerInfo + msg;
        String tag = StringDecoder._se_v1("").intern();
        Log.d(tag, line);
        LoganHelper.getInstance().recordNettyLog(tag, callerInfo + msg);
    }

    public static String getCallerInfo() {
        // 从 index 2 起跳过 Logger 自身的转发方法（如 logTrace → logTraceWithTag），取真正的调用方
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // Example: logMessage calls logCustomWithTag, which calls this, so frame 0 is
        // getCallerInfo, 1 is logCustomWithTag and 2 is logMessage; the Logger frame at 2 is
        // skipped and index 3, the caller of logMessage, is used. The length - 1 bound keeps the
        // index inside the array.
        int index = 2;
        while (index < stack.length - 1 && stack[index].getClassName().equals(Logger.class.getName())) {
            index++;
        }
        StackTraceElement stackTraceElement = stack[index];
        String className = stackTraceElement.getClassName();
        String separator = StringDecoder._se_v1("").intern();
        // The class name keeps only the text after its last separator, then the method name and
        // line number fill the format.
        return String.format(StringDecoder._se_v1("").intern(), new Object[]{className.substring(className.lastIndexOf(separator) + separator.length()), stackTraceElement.getMethodName(), stackTraceElement.getLineNumber()});
    }

    public static void logTraceWithTag(String tag, String msg) {
        String callerInfo = getCallerInfo();
        SentryLogcatAdapter.d(tag, callerInfo + msg);
        LoganHelper.getInstance().recordHttpLog(tag, callerInfo + msg);
    }

    public static void logCustomWithTag(String tag, String msg) {
        String callerInfo = getCallerInfo();
        Log.d(tag, callerInfo + msg);
        LoganHelper.getInstance().recordCustomLog(tag, callerInfo + msg);
    }

    public static void logException(String msg) {
        String callerInfo = getCallerInfo();
        String line = callerInfo + msg;
        String tag = StringDecoder._se_v1("").intern();
        SentryLogcatAdapter.d(tag, line);
        LoganHelper.getInstance().recordExceptionLog(tag, callerInfo + msg);
    }

    public static void logInfoWithTag(String tag, String msg) {
        String callerInfo = getCallerInfo();
        Log.d(tag, callerInfo + msg);
        LoganHelper.getInstance().recordHttpLog(tag, callerInfo + msg);
    }

    /**
     * No caller prefix and no Logan record: this and logDebug only reach logcat.
     */
    public static void logDebugRaw(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logMessage(String msg) {
        logCustomWithTag(StringDecoder._se_v1("").intern(), msg);
    }

    public static void logDebug(String msg) {
        logDebugRaw(StringDecoder._se_v1("").intern(), msg);
    }

    public static void logWarnWithTag(String tag, String msg) {
        String callerInfo = getCallerInfo();
        String line = callerInfo + msg;
        // The logcat line uses a fixed tag; the tag argument only reaches the Logan record, which
        // is a custom record rather than an exception one.
        SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), line);
        LoganHelper.getInstance().recordCustomLog(tag, callerInfo + msg);
    }

    public static void logHttp(String msg) {
        String callerInfo = getCallerInfo();
        String line = callerInfo + msg;
        String tag = StringDecoder._se_v1("").intern();
        SentryLogcatAdapter.d(tag, line);
        LoganHelper.getInstance().recordHttpLog(tag, callerInfo + msg);
    }

    public static void logInfo(String msg) {
        logInfoWithTag(StringDecoder._se_v1("").intern(), msg);
    }

    public static void i(String msg) {
        write(Log.INFO, StringDecoder._se_v1("").intern(), getCallerInfo() + msg);
    }

    public static void w(String msg) {
        write(Log.WARN, StringDecoder._se_v1("").intern(), getCallerInfo() + msg);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, getCallerInfo() + msg);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, getCallerInfo() + msg);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, getCallerInfo() + msg);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, getCallerInfo() + msg);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, getCallerInfo() + msg);
    }

    public static void c(String tag, String msg) {
        write(Log.DEBUG, tag, getCallerInfo() + msg);
    }

    public static void h(String tag, String msg) {
        write(Log.INFO, tag, getCallerInfo() + msg);
    }

    public static void j(String tag, String msg) {
        write(Log.WARN, tag, getCallerInfo() + msg);
    }

    public static void o(String tag, String msg) {
        write(Log.VERBOSE, tag, getCallerInfo() + msg);
    }

    /**
     * ERROR and higher priorities become exception records, which also get the Logan.a() call in
     * recordExceptionLog; lower ones become custom records. Example: e and error use ERROR, so
     * they go to recordExceptionLog, while w goes to recordCustomLog.
     */
    private static void write(int priority, String tag, String line) {
        Log.println(priority, tag, line);
        if (priority >= Log.ERROR) {
            LoganHelper.getInstance().recordExceptionLog(tag, line);
        } else {
            LoganHelper.getInstance().recordCustomLog(tag, line);
        }
    }
}
