/*
 * Holds process-wide SDK state in one lazily created instance: app key, build number, context,
 * device id, a state byte, a timestamp, name and version strings, a channel and a string map of
 * extras. Callers get it through getInstance and call initContext once with any Context, so that
 * later readers such as BasicInfo can reach the application context. After that they read or set
 * single values. Only some accessors are synchronized; the extras map and the plain fields are
 * read and written without locking.
 */
package com.tencent.beacon.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.beacon.module.BeaconModule;
import com.tencent.beacon.module.ModuleName;

import java.util.HashMap;
import java.util.Map;

public class AppState {
    private static volatile AppState instance;
    private String appKey = "";
    private String buildNumber = "";
    private Context context;
    private String deviceId = "";
    private long timestamp;
    /**
     * Starts at -1, but the constructor sets it to 1, so getState returns 1 for an instance built
     * here.
     */
    private byte state = -1;
    private String sdkName = "";
    private String label = "";
    private String version = "";
    private String channel = "";
    /**
     * A plain HashMap, so concurrent putExtra calls from several threads are not coordinated.
     */
    private final Map<String, String> extras = new HashMap();
    private boolean debug = true;

    public AppState() {
        this.state = 1;
        this.sdkName = StringDecoder._se_v1("").intern();
        this.version = StringDecoder._se_v1("").intern();
    }

    public void setDebug(boolean z) {
        this.debug = z;
    }

    public BeaconModule getModule(ModuleName moduleName) {
        return BeaconModule.modules.get(moduleName);
    }

    public synchronized String getSdkName() {
        return this.sdkName;
    }

    public synchronized String getVersion() {
        return this.version;
    }

    public void setVersion(String str) {
        this.version = str;
    }

    public String getBuildNumber() {
        return this.buildNumber;
    }

    public void putExtra(String str, String str2) {
        this.extras.put(str, str2);
    }

    /**
     * A missing key, or a key stored with a null value, comes back as an empty string, so callers
     * never get null from here.
     */
    public String getExtra(String str) {
        String str2 = this.extras.get(str);
        return str2 == null ? "" : str2;
    }

    public void setAppKey(String str) {
        // Null or empty keys are ignored, so the previous key, which starts empty, is kept.
        if (!TextUtils.isEmpty(str)) {
            this.appKey = str;
        }
    }

    public void setChannel(String str) {
        this.channel = str;
    }

    @NonNull
    public String getChannel() {
        return this.channel;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public synchronized Context getContext() {
        return this.context;
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads without locking on every call.
     */
    public static AppState getInstance() {
        if (instance == null) {
            synchronized (AppState.class) {
                if (instance == null) {
                    instance = new AppState();
                }
            }
        }
        return instance;
    }

    public synchronized void initContext(Context context) {
        // The first context set wins, and later calls are ignored even if they pass a different
        // Context.
        if (this.context != null) {
            return;
        }
        // Prefers the application context so the singleton does not keep an Activity alive. If
        // that returns null, it falls back to the context passed in. A null argument throws here
        // unless a context was already set.
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext;
        if (applicationContext == null) {
            this.context = context;
        }
    }

    public synchronized byte getState() {
        return this.state;
    }

    public String getTag() {
        return StringDecoder._se_v1("").intern();
    }

    public synchronized void setTimestamp(long j) {
        this.timestamp = j;
    }

    public synchronized long getTimestamp() {
        return this.timestamp;
    }
}
