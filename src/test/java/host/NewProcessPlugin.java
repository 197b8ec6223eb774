package host;

import com.alneno.base.utils.LiveDataBus;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.owen.im.internal.connect.http.request.HttpClient;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Executors;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import sun.misc.Unsafe;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.utils.AppFrontBackHelper;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.utils.MsgNotificationExtUtil;

/**
 * Host part: each Robolectric test is a new app process, but static state outside Android stays in the
 * JVM between tests. Before each test's application is created, process-wide state is put back as a new
 * process has it: AndroidUtilCode's application and open preference files, MMKV's store, the app's event
 * bus (whose observers belong to the screens of earlier tests), the app's count of started activities
 * (which decides when it comes to the front) and its notification executor (which App.onTerminate shuts
 * down at the end of each test), and the IM SDK's HTTP over its socket (which tests turn off for plain
 * HTTP). Registered in META-INF/services.
 */
public class NewProcessPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ReflectionHelpers.setStaticField(Utils.class, "sApp", null);
        Map<?, ?> openedPrefs = ReflectionHelpers.getStaticField(SPUtils.class, "SP_UTILS_MAP");
        openedPrefs.clear();
        ShadowMMKV.ids.clear();
        ShadowMMKV.stores.clear();
        LiveDataBus.getInstance().channels.clear();
        AppFrontBackHelper.INSTANCE.activityStartCount = 0;
        HttpClient.tcpEnabled = true;
        if (MsgNotificationExtUtil.executor.isShutdown()) {
            putStaticFinal(MsgNotificationExtUtil.class, "executor", Executors.newSingleThreadExecutor());
        }
    }

    /** Puts a new value in a static final field (reflection refuses to set those). */
    private static void putStaticFinal(Class<?> type, String name, Object value) {
        try {
            Field field = type.getField(name);
            Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Unsafe unsafe = (Unsafe) theUnsafe.get(null);
            Object base = unsafe.staticFieldBase(field);
            long offset = unsafe.staticFieldOffset(field);
            unsafe.putObjectVolatile(base, offset, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
