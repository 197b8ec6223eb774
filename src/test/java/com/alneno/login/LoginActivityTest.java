package com.alneno.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.alneno.jimsdk.model.BootInfo;
import com.alneno.jimsdk.utils.DeviceSecretManager;
import com.owen.im.OIM;
import com.alneno.login.activity.LoginActivity;
import com.alneno.login.bean.WebBean;
import com.alneno.login.utils.JsBridge;
import com.dradario.network.entity.RaceHttpResultEntity;

import org.junit.Before;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LoginActivityTest {

    /** The text of the last toast: ToastUtils shows it in its own view's message text. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    public LoginActivity login;

    @Before
    public void openLogin() {
        RaceHttpResultEntity config = new RaceHttpResultEntity();
        config.setLoginMethod(7);// account, phone and email
        BootInfo bootInfo = new BootInfo();
        bootInfo.setConfigInfo(config);
        // The hidden preference keys are all blank in this source: stored, the boot info would take the
        // entry that the screen's language read expects as a number. The screen gets it as Splash left it.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class);
        controller.get().bootInfo = bootInfo;
        login = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithItsTabs() {
        assertEquals(3, login.mBinding.tl.getTabCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_account),
                login.mBinding.tl.getTabAt(0).getText().toString());
        assertEquals(1, login.loginType);
        login.mBinding.tl.getTabAt(2).select();
        assertEquals(2, login.loginType);
    }

    @Test
    public void emptyAccountIsRefusedBeforeAnyRequest() {
        assertFalse(login.mBinding.btNext.isEnabled());
        login.submitLogin();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_tips_empty_account),
                toastText());
    }

    @Test
    public void webVerifyTicketReachesTheLoginAndIsNotLogged() {
        AtomicReference<WebBean> result = new AtomicReference<>();
        JsBridge bridge = new JsBridge(new Dialog(login), new JsBridge.onWebCallBack() {
            @Override
            public void onResult(WebBean item) {
                result.set(item);
            }

            @Override
            public void onClose() {
            }
        });
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            bridge.getData("{\"ret\":0,\"errorCode\":0,\"ticket\":\"ticket-7f3a\",\"randstr\":\"r1\"}");
        } finally {
            System.setOut(out);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ticket-7f3a", result.get().getTicket());
        assertFalse(printed.toString().contains("ticket-7f3a"));
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> String.valueOf(log.msg).contains("ticket-7f3a")));
    }

    /** The device secret of a login reply is kept under this device's id, as its name says. */
    @Test
    public void loginDeviceSecretIsKeptUnderTheDeviceId() {
        if (OIM.getInstance().getMessageManager() == null) {
            // as the application joins the IM SDK at start
            OIM.getInstance().initWithDefaultConfig(RuntimeEnvironment.getApplication(), (t, path) -> new Exception(t));
        }
        // saveLoginDevice's first step; its next one stores the account under the same hidden (blank) key
        DeviceSecretManager secrets = DeviceSecretManager.getInstance();
        secrets.saveDeviceSecret("ann", "u1", "s1");
        assertTrue(secrets.loadSecretMap().containsKey(secrets.buildSecretKey("ann", OIM.getInstance().getDeviceId())));
    }
}
