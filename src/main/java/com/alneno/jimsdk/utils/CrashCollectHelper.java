/*
 * Installs a process-wide uncaught exception handler that turns a crash into a text report and
 * logs it. It flags the crash's log file as pending upload, publishes that file through
 * LoganHelper, notifies an optional listener, reports to RecordHelper and then ends the process.
 * init must run first, because it stores the Application and the SPUtils store that handleCrash
 * and uploadUnuploadedLogs read. The report is CrashInfo's text: a FileHead block of padded fields
 * and device and app details, then the cause chain with frames shared with each wrapping exception
 * dropped.
 */
package com.alneno.jimsdk.utils;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RomUtils;
import com.drasano.LoganHelper;
import com.drasano.Logger;
import com.drasano.RecordHelper;
import com.alneno.jimsdk.jetim.utils.SPUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

public class CrashCollectHelper {
    /**
     * volatile, paired with the double-checked locking below, so a thread that sees a non-null
     * instance also sees it fully constructed.
     */
    private volatile static CrashCollectHelper instance;

    private static final String LINE_SEP = System.getProperty(StringDecoder._se_v1("").intern());
    private static final String SP_UN_UPLOAD_CRASH_LIST = "";
    private final Thread.UncaughtExceptionHandler DEFAULT_UNCAUGHT_EXCEPTION_HANDLER = Thread.getDefaultUncaughtExceptionHandler();


    /**
     * Set by init; FileHead.toString reads it through getApp for the app's version name and code.
     */
    private Application sApp;
    /**
     * Null until init succeeds, so init must run before handleCrash or uploadUnuploadedLogs read
     * or write crash flags.
     */
    private SPUtils mSpUtil;

    public static CrashCollectHelper getInstance() {

        if (instance == null) {
            synchronized (CrashCollectHelper.class) {
                if (instance == null) {
                    instance = new CrashCollectHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Re-publishes log files from earlier runs: a LoganHelper log-file key whose boolean in
     * mSpUtil is true was flagged by handleCrash but never confirmed uploaded. A null map counts
     * as size 0 and nothing happens.
     */
    public final void uploadUnuploadedLogs() {
        Logger.logMessage(StringDecoder._se_v1("").intern());
        HashMap<String, ?> logFileMap = LoganHelper.getInstance().getLogFileMap();
        int size = logFileMap == null ? 0 : logFileMap.size();
        Logger.logDebug(StringDecoder._se_v1("").intern() + size);

        if (size > 0) {
            for (Map.Entry<String, ?> entry : logFileMap.entrySet()) {

                // The default is false, so log files that were never flagged are skipped.
                boolean contains = mSpUtil.getBoolean(entry.getKey(), false);
                Logger.logDebug(StringDecoder._se_v1("").intern() + entry.getKey() + StringDecoder._se_v1("").intern() + contains);

                if (contains) {
                    LoganHelper.getInstance().publishLogFile(entry.getKey(),
                            new LoganHelper.OnPublishListener() {
                                @Override
                                public void onSuccess(String date) {
                                    Logger.logMessage(StringDecoder._se_v1("").intern() + date);
                                    // Clears the flag named by the callback's argument, so a
                                    // confirmed upload is not retried; on failure the flag stays
                                    // and the next call tries again.
                                    getSpUtil(CrashCollectHelper.this).remove(date, true);
                                }

                                @Override
                                public void onFailure(String desc) {
                                }
                            });
                }
            }


        }


    }

    /**
     * A null app only logs a warning: nothing is stored and the default handler is not replaced.
     * Pending uploads are published here only when uploadUnuploadLogs is false.
     */
    public void init(Application app, OnCrashListener listener, boolean uploadUnuploadLogs) {
        if (app == null) {
            Logger.logWarn(StringDecoder._se_v1("").intern());
            return;
        }
        sApp = app;
        mSpUtil = SPUtils.getInstance(sApp, StringDecoder._se_v1("").intern());
        if (!uploadUnuploadLogs) {
            uploadUnuploadedLogs();
        }
        // Replaces the default handler, so a thread with no handler of its own ends up in
        // handleCrash.
        Thread.setDefaultUncaughtExceptionHandler(createExceptionHandler(listener));
    }

    public final Thread.UncaughtExceptionHandler createExceptionHandler(OnCrashListener listener) {
        return (t, e) -> handleCrash(listener, t, e);
    }

    /**
     * Order matters here: report and flag first, then publish, listener and RecordHelper, and only
     * after that tear down the process.
     */
    public final void handleCrash(OnCrashListener listener, Thread t, Throwable e) {

        // Two timestamps with two patterns: format labels the report header and fullName names the
        // log file that is flagged and published.
        String format = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.getDefault()).format(new Date());
        String fullName = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.getDefault()).format(new Date());
        CrashInfo crashInfo = new CrashInfo(format, e);
        Logger.logException(crashInfo.toString());

        // Flagged before publishing, so if the process ends before onSuccess the flag survives and
        // uploadUnuploadedLogs publishes that file later.
        mSpUtil.put(fullName, true, true);
        Logger.logMessage(StringDecoder._se_v1("").intern() + fullName);
        LoganHelper.getInstance().publishLogFile(fullName, new LoganHelper.OnPublishListener() {
            @Override
            public void onSuccess(String string) {
                getSpUtil(CrashCollectHelper.this).remove(string, true);
            }

            @Override
            public void onFailure(String desc) {


            }
        });

        // The listener is optional; a null one is skipped.
        if (listener != null) {
            listener.onCrash(crashInfo);
        }
        //上报java错误
        RecordHelper.getInstance().reportCrash(crashInfo.toString(), e);

        // Tear-down comes last so the report, the publish request and both notifications are
        // issued before the process is killed.
        ActivityUtils.finishAllActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
        System.gc();
    }


    /**
     * 相邻行的相同部分只出现一次
     */
    public String getFullStackTrace(Throwable throwable) {
        // Collects the cause chain, outermost first. The contains check stops at a cycle, so a
        // throwable that is its own cause cannot loop forever. throwable must be non-null, because
        // an empty list makes get(size - 1) throw.
        List<Throwable> exceptions = new ArrayList<>();
        while (throwable != null && !exceptions.contains(throwable)) {
            exceptions.add(throwable);
            throwable = throwable.getCause();
        }
        int size = exceptions.size();
        List<String> frames = new ArrayList<>();
        List<String> nextTrace = getStackTraceLines(exceptions.get(size - 1));
        // Walks from the deepest cause (index size - 1) out to the original throwable. Each trace
        // is pruned against the trace of the exception wrapping it (index i - 1), which is then
        // reused as the next trace. Example: a cause with frames [a,b,c,d] under a wrapper with
        // [x,c,d] prints as [a,b].
        for (int i = size; --i >= 0; ) {
            List<String> trace = nextTrace;
            if (i != 0) {
                nextTrace = getStackTraceLines(exceptions.get(i - 1));
                removeCommonFrames(trace, nextTrace);
            }
            // Only the deepest cause prints without the prefix constant, so the text reads root
            // cause first and then each wrapper outward.
            if (i == size - 1) {
                frames.add(exceptions.get(i).toString());
            } else {
                frames.add(StringDecoder._se_v1("").intern() + exceptions.get(i).toString());
            }
            frames.addAll(trace);
        }

        // Every line, the last included, is followed by LINE_SEP.
        StringBuilder builder = new StringBuilder();
        for (String element : frames) {
            builder.append(element).append(LINE_SEP);
        }
        return builder.toString();
    }


    //返回异常堆栈中第一段匹配标记的行
    public final List<String> getStackTraceLines(Throwable t) {
        // StringTokenizer treats LINE_SEP as a set of delimiter characters and drops empty tokens,
        // so blank lines never reach the loop.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);
        t.printStackTrace(pw);
        String stackTrace = sw.toString();
        StringTokenizer st = new StringTokenizer(stackTrace, LINE_SEP);
        List<String> list = new ArrayList<>();
        boolean isRemove = false;
        while (st.hasMoreTokens()) {
            String line = st.nextToken();
            int indexOfLS = line.indexOf(StringDecoder._se_v1("").intern());
            // A line qualifies when the marker occurs with only whitespace before it. Lines before
            // the first match are skipped, and the first non-qualifying line after a match ends
            // the scan.
            if (indexOfLS != -1 && line.substring(0, indexOfLS).trim().isEmpty()) {
                list.add(line);
                isRemove = true;
            } else if (isRemove) {
                break;
            }

        }
        return list;
    }

    /**
     * Removes common frames from the cause trace given the current trace.
     */
    public final void removeCommonFrames(List<String> causeFrames, List<String> wrapperFrames) {
        // Compares both lists backwards in step from their last frames and removes each cause
        // frame equal to the wrapper frame at the same distance from the end. A mismatch does not
        // stop the walk; only running out of either list does. Removing from the end leaves lower
        // indices valid, and only causeFrames changes. Example: cause [a,b,c] against wrapper
        // [c,x,c] removes the last c and keeps [a,b].
        int causeFrameIndex = causeFrames.size() - 1;
        int wrapperFrameIndex = wrapperFrames.size() - 1;
        while (causeFrameIndex >= 0 && wrapperFrameIndex >= 0) {
            // Remove the frame from the cause trace if it is the same
            // as in the wrapper trace
            String causeFrame = causeFrames.get(causeFrameIndex);
            String wrapperFrame = wrapperFrames.get(wrapperFrameIndex);
            if (causeFrame.equals(wrapperFrame)) {
                causeFrames.remove(causeFrameIndex);
            }
            causeFrameIndex--;
            wrapperFrameIndex--;
        }
    }

    public Application getApp() {
        return sApp;
    }

    public interface OnCrashListener {
        void onCrash(CrashInfo info);
    }

    /**
     * The publish callbacks use this to reach the store when they clear a flag.
     */
    public static SPUtils getSpUtil(CrashCollectHelper collectHelper) {
        return collectHelper.mSpUtil;
    }


    /**
     * Holds the throwable and a header. Text is built only in toString, which runs
     * getFullStackTrace on the singleton and reads the app stored by init.
     */
    public static final class CrashInfo {
        private Throwable mThrowable;
        private FileHead mFileHeadProvider;

        private CrashInfo(String fullName, Throwable throwable) {
            mThrowable = throwable;
            mFileHeadProvider = new FileHead(StringDecoder._se_v1("").intern());
            // addField drops an empty value, so an empty timestamp leaves the header without this
            // field.
            mFileHeadProvider.addField(StringDecoder._se_v1("").intern(), fullName);
        }

        @Override
        public String toString() {

            return mFileHeadProvider.toString() + CrashCollectHelper.getInstance().getFullStackTrace(mThrowable);
        }

    }

    public static final class FileHead {
        /**
         * LinkedHashMap keeps fields in insertion order, so they print in the order they were
         * added.
         */
        private LinkedHashMap<String, String> mFirst = new LinkedHashMap<>();
        private LinkedHashMap<String, String> mLast = new LinkedHashMap<>();

        private String mName;


        public FileHead(String name) {
            mName = name;
        }

        public void addField(String head, String body) {
            putPaddedEntry(mFirst, head, body);
        }


        /**
         * Entries with an empty key or value are ignored. Keys shorter than 19 characters gain the
         * first 19 - length characters of a padding constant: a 4-character key gains 15, and keys
         * of 19 or more are left as they are.
         */
        public final void putPaddedEntry(Map<String, String> map, String key, String value) {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return;
            }
            final int padding = 19 - key.length();
            if (padding > 0) {
                StringBuilder keyBuilder = new StringBuilder(key);
                keyBuilder.append(StringDecoder._se_v1("").intern().substring(0, padding));
                key = keyBuilder.toString();
            }
            map.put(key, value);
        }


        /**
         * Each mLast entry prints as key, separator constant, value and suffix; an empty map
         * yields an empty string.
         */
        public String getLastContent() {
            final StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> element : mLast.entrySet()) {
                builder.append(element.getKey()).append(StringDecoder._se_v1("").intern()).append(element.getValue()).append(StringDecoder._se_v1("").intern());
            }
            return builder.toString();
        }

        @Override
        public String toString() {
            // Layout: divider with mName, the padded fields, then ROM info, manufacturer, model,
            // OS release, SDK level, app version name and code, the mLast block, and the divider
            // again.
            final String outerDivider = StringDecoder._se_v1("").intern() + mName + StringDecoder._se_v1("").intern();
            final String entrySuffix = StringDecoder._se_v1("").intern();
            final StringBuilder builder = new StringBuilder();
            builder.append(outerDivider);
            for (Map.Entry<String, String> element : mFirst.entrySet()) {
                builder.append(element.getKey()).append(StringDecoder._se_v1("").intern()).append(element.getValue()).append(entrySuffix);
            }
            return builder.append(StringDecoder._se_v1("").intern()).append(RomUtils.getRomInfo()).append(entrySuffix)
                    .append(StringDecoder._se_v1("").intern()).append(Build.MANUFACTURER).append(entrySuffix)
                    .append(StringDecoder._se_v1("").intern()).append(Build.MODEL).append(entrySuffix)
                    .append(StringDecoder._se_v1("").intern()).append(Build.VERSION.RELEASE).append(entrySuffix)
                    .append(StringDecoder._se_v1("").intern()).append(Build.VERSION.SDK_INT).append(entrySuffix)
                    .append(StringDecoder._se_v1("").intern()).append(DeviceUtil.getVersionName(getInstance().getApp())).append(entrySuffix)
                    .append(StringDecoder._se_v1("").intern()).append(DeviceUtil.getVersionCode(getInstance().getApp())).append(entrySuffix)
                    .append(getLastContent())
                    .append(outerDivider)
                    .append(entrySuffix).toString();
        }
    }


}
