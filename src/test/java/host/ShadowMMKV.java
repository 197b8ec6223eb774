package host;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host stand-in for MMKV's native part (its JNI library doesn't load on the JVM): the Java class runs as
 * it is; its native store is a map per instance id, emptied before each test (host.NewProcessPlugin).
 * Registered in robolectric.properties.
 */
@Implements(value = MMKV.class, isInAndroidSdk = false)
public class ShadowMMKV {

    public static final Map<String, Long> ids = new ConcurrentHashMap<>();
    public static final Map<Long, Map<String, String>> stores = new ConcurrentHashMap<>();

    public static long handle(String mmapId) {
        return ids.computeIfAbsent(mmapId, id -> {
            long handle = ids.size() + 1L;
            stores.put(handle, new ConcurrentHashMap<>());
            return handle;
        });
    }

    @Implementation
    protected static String doInitialize(String rootDir, String cacheDir, MMKV.LibLoader loader,
                                         MMKVLogLevel logLevel, boolean wantLogReDirecting) {
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", rootDir);
        return rootDir;
    }

    @Implementation
    protected static long getMMKVWithID(String mmapId, int mode, String cryptKey, String rootPath, long capacity) {
        return handle(mmapId);
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        return handle("mmkv.default");
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        if (value == null) {
            stores.get(handle).remove(key);
        } else {
            stores.get(handle).put(key, value);
        }
        return true;
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        return stores.get(handle).getOrDefault(key, defaultValue);
    }

    @Implementation
    protected boolean containsKey(long handle, String key) {
        return stores.get(handle).containsKey(key);
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        stores.get(handle).remove(key);
    }
}
