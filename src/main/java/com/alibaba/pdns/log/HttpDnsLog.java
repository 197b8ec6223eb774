package com.alibaba.pdns.log;

import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import java.util.HashSet;

public class HttpDnsLog {

    public static final String TAG = "";
    private static final HashSet<ILogger> b = new HashSet<ILogger>();
    private static boolean a;

    private static void a(Throwable throwable) {
        if (b.size() > 0) {
            for (ILogger logger : b) {
                logger.log(Log.getStackTraceString(throwable));
            }
        }
    }

    public static void d(String msg) {
        if (b.size() > 0) {
            for (ILogger logger : b) {
                logger.log(new StringBuilder().append(StringDecoder._se_v1("").intern()).append(msg).toString());
            }
        }
    }

    public static void e(String msg) {
        if (b.size() > 0) {
            for (ILogger logger : b) {
                logger.log(new StringBuilder().append(StringDecoder._se_v1("").intern()).append(msg).toString());
            }
        }
    }

    public static void e(String msg, Throwable throwable) {
        if (b.size() > 0) {
            for (ILogger logger : b) {
                StringBuilder sb = new StringBuilder().append(StringDecoder._se_v1("").intern()).append(msg);
                logger.log(sb.toString());
            }

            a(throwable);
        }
    }

    public static void enable(boolean enable) {
        HttpDnsLog.a = enable;
    }

    public static void i(String msg) {
        if (b.size() > 0) {
            for (ILogger logger : b) {
                StringBuilder sb = new StringBuilder().append(StringDecoder._se_v1("").intern()).append(msg);
                logger.log(sb.toString());
            }
        }
    }

    public static boolean isPrint() {
        return a;
    }

    public static void removeLogger(ILogger logger) {
        if (logger != null) {
            b.remove(logger);
        }
    }

    public static void setLogger(ILogger logger) {
        if (logger != null) {
            b.add(logger);
        }
    }

    public static void w(String msg) {
        if (b.size() > 0) {
            for (ILogger logger : b) {
                StringBuilder sb = new StringBuilder().append(StringDecoder._se_v1("").intern()).append(msg);
                logger.log(sb.toString());
            }
        }
    }

    public static void w(String msg, Throwable throwable) {
        if (b.size() > 0) {
            for (ILogger logger : b) {
                StringBuilder sb = new StringBuilder().append(StringDecoder._se_v1("").intern()).append(msg);
                logger.log(sb.toString());
            }

            a(throwable);
        }
    }

    public static String wrap(String[] ips) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder._se_v1("").intern());
        for (int i = 0; i < ips.length; i++) {
            if (i != 0) {
                sb.append(StringDecoder._se_v1("").intern());
            }
            sb.append(ips[i]);
        }
        sb.append(StringDecoder._se_v1("").intern());
        return sb.toString();
    }
}
