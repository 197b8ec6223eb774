package host;

import com.alneno.base.utils.LiveDataBus;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host part: each Robolectric test is a new app process, but static state outside Android stays in the
 * JVM between tests. Before each test's application is created, the libraries' process-wide state is
 * put back as a new process has it: AndroidUtilCode's application and open preference files, MMKV's
 * store, the app's event bus (whose observers belong to the screens of earlier tests). Registered in META-INF/services.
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
    }
}
