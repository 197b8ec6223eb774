/*
 * Collects device and runtime facts through a lazily created singleton returned by obtain().
 * init() must run once ContextHolder has a context: it registers the instance as a network
 * listener, fills the cached network fields, and loads or creates the persisted unique id. Network
 * callbacks then re-run refresh(), so getNetworkType() and getApn() return the last cached values
 * rather than querying. Most other getters query the platform, shell commands, files or reflection
 * on every call and fall back to an empty string, zero, -1 or null on failure. getOsVersion,
 * getTotalStorage and getSystemProperty cache their results in fields.
 */
package com.tencent.beacon.config;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.beacon.base.net.codec2.NetworkChangeReceiver;
import com.tencent.beacon.base.net.codec2.RequestParamUtil;
import com.tencent.beacon.base.store.PreferenceStore;
import com.tencent.beacon.base.util.CryptoUtil;
import com.tencent.beacon.base.util.LogUtil2;
import com.tencent.beacon.base.util.SystemUtil;
import com.tencent.beacon.config2.BeaconConfig;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;

/**
 * Acts as both the data holder and the NetworkListener, so connectivity changes update the same
 * instance that callers read from.
 */
public class DeviceInfo implements NetworkChangeReceiver.NetworkListener {
    /**
     * Volatile so the double-checked locking in obtain() never hands another thread a partly
     * constructed object.
     */
    private static volatile DeviceInfo instance;
    private String apnName;
    private boolean externalStorageMounted;
    private String networkType;
    private String osVersion;
    private String systemProperty;
    private String totalStorageMb;
    private String uniqueId;

    /**
     * Every string field starts empty, so the cache checks in the getters treat these fields as
     * not yet computed.
     */
    private DeviceInfo() {
        this.uniqueId = "";
        this.osVersion = "";
        this.totalStorageMb = "";
        this.networkType = "";
        this.systemProperty = "";
        this.externalStorageMounted = true;
        this.apnName = "";
    }

    /**
     * Refreshes the three connectivity-derived fields together. It is called from init() and from
     * both network callbacks, so the fields reflect the latest event.
     */
    private void refresh() {
        refreshNetworkType();
        this.externalStorageMounted = RequestParamUtil.isNetworkConnected();
        this.apnName = RequestParamUtil.getNetworkType();
    }

    private void refreshNetworkType() {
        this.networkType = queryNetworkType();
    }

    /**
     * Returns an empty string when there is no context or realtime is disabled. Otherwise it
     * starts from a default label, which is also returned when no connectivity service or active
     * network exists. Type 1 (Wi-Fi) and type 0 (mobile) pick other labels. For mobile, telephony
     * network-type codes are grouped into buckets, and codes 13 and 20 each get their own label.
     * Any other code is appended as a number after a prefix, so code 18 yields the prefix followed
     * by "18".
     */
    private String queryNetworkType() {
        Context host = ContextHolder.getInstance().getContext();
        if (host == null) {
            return "";
        }
        if (!BeaconConfig.getInstance().isRealtimeEnabled()) {
            return "";
        }
        String networkOption = StringDecoder._se_v1("").intern();
        try {
            ConnectivityManager cm = (ConnectivityManager) host.getSystemService(StringDecoder._se_v1("").intern());
            if (cm == null) {
                return networkOption;
            }
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo == null) {
                return networkOption;
            }
            if (netInfo.getType() == 1) {
                networkOption = StringDecoder._se_v1("").intern();
            } else if (netInfo.getType() == 0) {
                TelephonyManager tm = (TelephonyManager) host.getSystemService(StringDecoder._se_v1("").intern());
                if (tm != null) {
                    switch (tm.getNetworkType()) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            networkOption = StringDecoder._se_v1("").intern();
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            networkOption = StringDecoder._se_v1("").intern();
                            break;
                        case 13:
                            networkOption = StringDecoder._se_v1("").intern();
                            break;
                        case 20:
                            networkOption = StringDecoder._se_v1("").intern();
                            break;
                        default:
                            StringBuilder append = new StringBuilder().append(StringDecoder._se_v1("").intern());
                            networkOption = append.append(tm.getNetworkType()).toString();
                            break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil2.error(e);
        }
        StringBuilder append2 = new StringBuilder().append(StringDecoder._se_v1("").intern());
        LogUtil2.debug(append2.append(networkOption).toString(), new Object[0]);
        return networkOption;
    }

    /**
     * Double-checked locking: the unsynchronized null test keeps later calls lock-free, and the
     * second test inside the lock stops two threads from both constructing an instance.
     */
    public static DeviceInfo obtain() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing without a context. In that case no listener is registered and uniqueId stays
     * empty until initUniqueId() is called directly.
     */
    public void init() {
        Context host = ContextHolder.getInstance().getContext();
        if (host != null) {
            NetworkChangeReceiver.register(host, this);
            refresh();
            initUniqueId();
        }
    }

    /**
     * Reuses the id stored under a fixed preference key. When none is stored, it generates one. If
     * the editor is unusable, the new id lives only in this field, and a fresh id is generated on
     * the next process start.
     */
    public void initUniqueId() {
        PreferenceStore store = PreferenceStore.getInstance();
        String key = StringDecoder._se_v1("").intern();
        this.uniqueId = store.getString(key, "");
        if (TextUtils.isEmpty(this.uniqueId)) {
            this.uniqueId = CryptoUtil.createUniqueId();
            SharedPreferences.Editor editor = PreferenceStore.getInstance().edit();
            if (CryptoUtil.isEditorUsable(editor)) {
                editor.putString(key, this.uniqueId).apply();
            }
        }
    }

    /**
     * Runs a fixed command and scans its output line by line, lowercased. It returns true on the
     * first line containing the marker. It returns false on no match, empty output or any failure,
     * and always closes the reader.
     */
    public boolean checkRoot() {
        boolean flag = false;
        BufferedReader reader = null;
        try {
            String[] command = {StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
            InputStream is = Runtime.getRuntime().exec(command).getInputStream();
            reader = new BufferedReader(new InputStreamReader(is, Charset.defaultCharset()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (-1 != line.toLowerCase().indexOf(StringDecoder._se_v1("").intern())) {
                    flag = true;
                    break;
                }
            }
        } catch (Throwable th) {
            LogUtil2.error(th);
        } finally {
            CryptoUtil.closeQuietly(new Closeable[]{reader});
        }
        return flag;
    }

    /**
     * Caches the outcome of a reflective call to a static no-argument method. A matching return
     * value selects one string, and anything else, including an exception, selects the default.
     * Because the cache test is an emptiness check, an empty result would be recomputed on every
     * call.
     */
    public String getSystemProperty() {
        String result = StringDecoder._se_v1("").intern();
        if (TextUtils.isEmpty(this.systemProperty)) {
            try {
                Class<?> clazz = Class.forName(StringDecoder._se_v1("").intern());
                Method method = clazz.getMethod(StringDecoder._se_v1("").intern(), new Class[0]);
                String value = result;
                if (StringDecoder._se_v1("").intern().equals(method.invoke(clazz, new Object[0]))) {
                    value = StringDecoder._se_v1("").intern();
                }
                this.systemProperty = value;
                return value;
            } catch (Throwable e) {
                this.systemProperty = result;
            }
        }
        return this.systemProperty;
    }

    /**
     * Returns the package's last update time in epoch milliseconds as a decimal string. It returns
     * an empty string below SDK level 9 or on any failure, such as a non-numeric SDK string or a
     * missing package.
     */
    public String getAppUpdateTime(Context context) {
        int sdk = 0;
        try {
            sdk = Integer.parseInt(Build.VERSION.SDK);
            if (sdk < 9) {
                LogUtil2.warn("", new Object[0]);
                return "";
            }
            PackageInfo pacinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            StringBuilder append = new StringBuilder().append(StringDecoder._se_v1("").intern());
            LogUtil2.debug(append.append(String.valueOf(pacinfo.lastUpdateTime)).toString(), new Object[0]);
            return String.valueOf(pacinfo.lastUpdateTime);
        } catch (Throwable th) {
            LogUtil2.error(th);
            LogUtil2.warn(StringDecoder._se_v1("").intern(), new Object[0]);
            return "";
        }
    }

    /**
     * Connect and disconnect both trigger the same full refresh, so the cached network fields
     * never depend on which event arrived.
     */
    @Override
    public void onConnected() {
        refresh();
    }

    @Override
    public void onDisconnected() {
        refresh();
    }

    public boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(StringDecoder._se_v1("").intern());
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    /**
     * Parses the first output line of a fixed command as an integer and divides it by 1000. For
     * example, "1800000" gives 1800. It returns 0 for no output, non-numeric text or any failure.
     */
    public int getCpuFreq() {
        int freq = 0;
        BufferedReader reader = null;
        try {
            String[] command = {StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
            InputStream is = Runtime.getRuntime().exec(command).getInputStream();
            InputStreamReader isr = new InputStreamReader(is, Charset.forName(StringDecoder._se_v1("").intern()));
            reader = new BufferedReader(isr);
            String line = reader.readLine();
            freq = line != null ? Integer.parseInt(line.trim()) / 1000 : 0;
        } catch (Throwable e) {
            LogUtil2.error(e);
        } finally {
            CryptoUtil.closeQuietly(new Closeable[]{reader});
        }
        return freq;
    }

    /**
     * Takes the first output line containing the marker and returns the trimmed text after the
     * separator. If the separator is absent, indexOf gives -1, plus one is 0, so the whole trimmed
     * line is returned. It returns an empty string when nothing matches.
     */
    public String getCpuModel() {
        BufferedReader reader = null;
        String result = "";
        try {
            String[] command = {StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
            InputStream is = Runtime.getRuntime().exec(command).getInputStream();
            InputStreamReader isr = new InputStreamReader(is, Charset.forName(StringDecoder._se_v1("").intern()));
            reader = new BufferedReader(isr);
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains(StringDecoder._se_v1("").intern())) {
                    result = line.substring(line.indexOf(StringDecoder._se_v1("").intern()) + 1).trim();
                    break;
                }
            }
        } catch (Throwable e) {
            LogUtil2.error(e);
        } finally {
            CryptoUtil.closeQuietly(new Closeable[]{reader});
        }
        return result;
    }

    public String getCountry2() {
        return Locale.getDefault().getCountry();
    }

    public String getHardware() {
        return Build.HARDWARE;
    }

    /**
     * Returns null without a context. If the window manager is unavailable, it returns zero-filled
     * metrics rather than null.
     */
    public DisplayMetrics getDisplayMetrics() {
        Context context = ContextHolder.getInstance().getContext();
        if (context == null) {
            return null;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder._se_v1("").intern());
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(dm);
        }
        return dm;
    }

    /**
     * Reports available memory in bytes, or -1 when there is no context, the lookup throws, or the
     * activity manager is missing.
     */
    public long getAvailableMemory() {
        long memSize = -1;
        try {
            Context context = ContextHolder.getInstance().getContext();
            if (context == null) {
                return -1;
            }
            ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder._se_v1("").intern());
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            if (activityManager != null) {
                activityManager.getMemoryInfo(memoryInfo);
                memSize = memoryInfo.availMem;
            }
            return memSize;
        } catch (Exception e) {
            LogUtil2.error(e);
            return -1;
        }
    }

    /**
     * Converts bytes to whole mebibytes by integer division: 2147483648 becomes "2048". Any
     * non-positive value, including the -1 error code, returns a fixed fallback string instead.
     */
    public String getAvailableMemoryMb() {
        long s = getAvailableMemory();
        if (s > 0) {
            return "" + s / 1024 / 1024;
        }
        return StringDecoder._se_v1("").intern();
    }

    public boolean isEmulator() {
        return SystemUtil.isEmulator();
    }

    public String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Returns an empty string unless the upload-on-Wi-Fi setting is on. Otherwise it joins the
     * first line of three files with a separator. A file that fails to open leaves its slot empty
     * but still gets its separator. An empty file makes StringBuilder append the text "null".
     */
    public String getSystemInfo() {
        String errMsg = StringDecoder._se_v1("").intern();
        if (!BeaconConfig.getInstance().isUploadOnWifi()) {
            LogUtil2.warn(StringDecoder._se_v1("").intern(), new Object[0]);
            return "";
        }
        StringBuilder buf = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(new File(StringDecoder._se_v1("").intern())));
            buf.append(reader.readLine());
        } catch (Exception e) {
            LogUtil2.debug(errMsg, new Object[0]);
        } finally {
            CryptoUtil.closeQuietly(new Closeable[]{reader});
        }
        String separator = StringDecoder._se_v1("").intern();
        buf.append(separator);
        reader = null;
        try {
            reader = new BufferedReader(new FileReader(new File(StringDecoder._se_v1("").intern())));
            buf.append(reader.readLine());
        } catch (Exception e2) {
            LogUtil2.debug(errMsg, new Object[0]);
        } finally {
            CryptoUtil.closeQuietly(new Closeable[]{reader});
        }
        buf.append(separator);
        reader = null;
        try {
            reader = new BufferedReader(new FileReader(new File(StringDecoder._se_v1("").intern())));
            buf.append(reader.readLine());
        } catch (Exception e3) {
            LogUtil2.debug(errMsg, new Object[0]);
        } finally {
            CryptoUtil.closeQuietly(new Closeable[]{reader});
        }
        String result = buf.toString();
        LogUtil2.debug(StringDecoder._se_v1("").intern() + result, new Object[0]);
        return result;
    }

    public String getNetworkType() {
        return this.networkType;
    }

    public String getApn() {
        return this.apnName;
    }

    /**
     * Always returns an empty string and performs no lookup.
     */
    public String getImei() {
        return "";
    }

    public String getImsi() {
        return "";
    }

    /**
     * Counts the directory entries accepted by CpuFileFilter. It falls back to 1 when the listing
     * is null or throws, so callers never see 0 from a failed lookup.
     */
    public int getCpuCount() {
        String baseDir = StringDecoder._se_v1("").intern();
        try {
            File[] files = new File(baseDir).listFiles(new CpuFileFilter(this));
            if (files != null) {
                return files.length;
            }
            return 1;
        } catch (Exception e) {
            LogUtil2.warn(StringDecoder._se_v1("").intern(), new Object[0]);
            LogUtil2.error(e);
            return 1;
        }
    }

    /**
     * Built once from a prefix, the release name, a separator and the SDK level, then served from
     * the field while it is non-empty.
     */
    public String getOsVersion() {
        if (!TextUtils.isEmpty(this.osVersion)) {
            return this.osVersion;
        }
        this.osVersion = StringDecoder._se_v1("").intern() + Build.VERSION.RELEASE + StringDecoder._se_v1("").intern() + Build.VERSION.SDK;
        LogUtil2.debug(StringDecoder._se_v1("").intern(), this.osVersion);
        return this.osVersion;
    }

    /**
     * Splits the first line of a file into at most two parts, removes a unit token from the
     * lowercased second part, and divides the parsed number by 1024. For example, 4194304 becomes
     * "4096". It returns null for an empty file, a line without the split token (the array index
     * throws), a parse failure or a read failure.
     */
    public String getTotalMemoryMb() {
        BufferedReader localBufferedReader = null;
        String errMsg = StringDecoder._se_v1("").intern();
        String keyTotal = StringDecoder._se_v1("").intern();
        Reader reader = null;
        try {
            reader = new FileReader(keyTotal);
            localBufferedReader = new BufferedReader(reader, 8192);
            String firstLine = localBufferedReader.readLine();
            if (firstLine == null) {
                return null;
            }
            String[] vals = firstLine.split(StringDecoder._se_v1("").intern(), 2);
            return "" + Long.parseLong(vals[1].toLowerCase().replace(StringDecoder._se_v1("").intern(), "").trim()) / 1024;
        } catch (Throwable th) {
            LogUtil2.warn(StringDecoder._se_v1("").intern(), new Object[0]);
            LogUtil2.error(th);
        } finally {
            // Closes both readers in turn. A failure while closing is only logged, so the result
            // computed in the try block is still returned.
            try {
                if (localBufferedReader != null) {
                    localBufferedReader.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (Throwable th) {
                LogUtil2.warn(errMsg, new Object[0]);
                LogUtil2.error(th);
            }
        }
        return null;
    }

    /**
     * Formats as width, separator, then height. It returns an empty string only when there is no
     * context. Without a window manager, the zero-filled metrics yield both dimensions as 0.
     */
    public String getScreenSize() {
        String size = "";
        DisplayMetrics displayMetrics = getDisplayMetrics();
        if (displayMetrics != null) {
            StringBuilder append = new StringBuilder().append(displayMetrics.widthPixels);
            StringBuilder append2 = new StringBuilder().append(StringDecoder._se_v1("").intern());
            size = append.append(append2.append(displayMetrics.heightPixels).toString()).toString();
        }
        return size;
    }

    /**
     * Returns the first output line of the command run by CryptoUtil.runCommand, or an empty
     * string when the output is null or empty.
     */
    public String getSerial() {
        String serial = "";
        List<String> pInfo = CryptoUtil.runCommand(new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()});
        if (pInfo != null && pInfo.size() > 0) {
            return pInfo.get(0);
        }
        return serial;
    }

    /**
     * Computes the data partition's total size as block count times block size in mebibytes:
     * 262144 blocks of 4096 bytes give 1073741824 bytes, which is "1024". The result is cached
     * afterwards. StatFs errors are not caught here and reach the caller.
     */
    public String getTotalStorage() {
        if (!TextUtils.isEmpty(this.totalStorageMb)) {
            return this.totalStorageMb;
        }
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSizeByte = (long) statFs.getBlockSize();
        // The block count is widened to long before multiplying so large partitions do not
        // overflow int arithmetic.
        this.totalStorageMb = "" + ((long) statFs.getBlockCount()) * blockSizeByte / 1024 / 1024;
        StringBuilder append3 = new StringBuilder().append(StringDecoder._se_v1("").intern());
        LogUtil2.debug(append3.append(this.totalStorageMb).toString(), new Object[0]);
        return this.totalStorageMb;
    }

    /**
     * Uses the same block-count formula as getTotalStorage but returns a number and does not cache
     * it. It returns 0 when external storage is not mounted or when StatFs throws.
     */
    public long getExternalStorageSize() {
        long storageSize = 0;
        if (isExternalStorageMounted()) {
            try {
                StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                long blockSize = (long) stat.getBlockSize();
                storageSize = (((long) stat.getBlockCount()) * blockSize) / 1024 / 1024;
            } catch (Throwable th) {
                LogUtil2.error(th);
            }
        }
        return storageSize;
    }

    /**
     * Returns -1 without a context and 160 without a window manager. When sampling is enabled, it
     * returns the raw densityDpi. Otherwise it compares the density scale factor against fixed
     * values with a tolerance of 1e-6: for example, 1.5 maps to 240, and unmatched factors such as
     * 2.625 fall through to 160.
     */
    public int getDensityDpi() {
        Context context = ContextHolder.getInstance().getContext();
        if (context == null) {
            return -1;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder._se_v1("").intern());
        if (windowManager == null) {
            return 160;
        }
        windowManager.getDefaultDisplay().getMetrics(dm);
        if (BeaconConfig.getInstance().isSampleEnabled()) {
            return dm.densityDpi;
        }
        // Map the scale factor onto the standard density buckets
        if (Math.abs(((double) dm.density) - 0.75d) <= 1.0E-6d) {
            return 120;
        }
        if (Math.abs(((double) dm.density) - 1.5d) <= 1.0E-6d) {
            return 240;
        }
        if (Math.abs(((double) dm.density) - 2.0d) <= 1.0E-6d) {
            return 320;
        }
        if (Math.abs(((double) dm.density) - 3.0d) <= 1.0E-6d) {
            return 480;
        }
        return 160;
    }
}
