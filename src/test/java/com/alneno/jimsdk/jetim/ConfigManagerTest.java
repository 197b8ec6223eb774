package com.alneno.jimsdk.jetim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.alneno.base.utils.SpManager;
import com.alneno.jimsdk.jetim.manager.NotifyConfig;
import com.alneno.jimsdk.model.BootInfo;
import com.blankj.utilcode.util.Utils;
import com.dradario.network.entity.RaceHttpResultEntity;
import com.drasano.LoganHelper;
import com.owen.im.OIM;
import com.owen.im.proto.message.IMAuthMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app SDK's config manager: the notification settings it hands out and the IM login it starts. */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    private JIMSdk sdkBefore;
    private OIM oimBefore;

    @Before
    public void setUp() {
        sdkBefore = JIMSdk.instance;
        oimBefore = OIM.instance;
        JIMSdk.instance = null;
    }

    @After
    public void tearDown() {
        JIMSdk.instance = sdkBefore;
        OIM.instance = oimBefore;
    }

    /** The call ringer reads the vibrate / ring choices that MainActivity writes into the SDK config. */
    @Test
    public void notifyConfigFollowsTheSdkConfig() {
        ConfigEntity config = JIMSdk.getInstance().getConfigManager().getConfig();
        config.setVibrate(true).setVoiceNotice(false);
        NotifyConfig notify = JIMSdk.getInstance().getConfigManager().getNotifyConfig();
        assertTrue(notify.isVibrateEnabled());
        assertFalse(notify.isRingEnabled());

        config.setVibrate(false).setVoiceNotice(true);
        notify = JIMSdk.getInstance().getConfigManager().getNotifyConfig();
        assertFalse(notify.isVibrateEnabled());
        assertTrue(notify.isRingEnabled());
    }

    /** connect() logs in with the config's user; the auth message carries the boot config's tenant as the org. */
    @Test
    public void connectBuildsTheAuthMessageWithTheOrg() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        LoganHelper.createConfig(app);
        OIM.instance = null;
        OIM.getInstance().initWithDefaultConfig(app, (throwable, path) -> new Exception(throwable));
        RaceHttpResultEntity configInfo = new RaceHttpResultEntity();
        configInfo.setTenantCode("org-7");
        BootInfo bootInfo = new BootInfo();
        bootInfo.setConfigInfo(configInfo);
        SpManager.getInstance().saveBootInfo(bootInfo);

        JIMSdk.getInstance().getConfigManager().getConfig().setUserId("me").setToken("tk");
        try {
            JIMSdk.getInstance().getConfigManager().connect();
            fail("the auth message is built, then sending stops at the connectivity check");
        } catch (NullPointerException expected) {
            // the connectivity service is asked for under a hidden (blank) name and is null
            assertEquals("isNetworkAvailable", expected.getStackTrace()[0].getMethodName());
        }

        IMAuthMessage auth = OIM.getInstance().imCore.getImClient().getAuthMessage();
        assertEquals("me", auth.getUserId());
        assertEquals("tk", auth.getToken());
        assertEquals("org-7", auth.getOrgName());
        OIM.getInstance().getConnectionManager().close2();
    }
}
