package com.alneno.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alneno.base.ShownToast;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.model.BootInfo;
import com.alneno.jimsdk.utils.SpManager;
import com.alneno.login.activity.LoginActivity;
import com.alneno.login.activity.NewDeviceLoginActivity;
import com.alneno.login.activity.ProxySettingActivity;
import com.alneno.login.activity.RegisterModeSelectActivity;
import com.alneno.login.activity.RegisterWithModeActivity;
import com.alneno.login.activity.SettingActivity;
import com.alneno.login.activity.UrlSettingActivity;
import com.blankj.utilcode.util.Utils;
import com.dradario.network.entity.RaceHttpResultEntity;
import com.dradario.network.proxy.ProxyConfig;
import com.dradario.network.proxy.ProxyManager;
import com.owen.im.internal.connect.http.request.HttpClient;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The login module's screens, each opened as its caller opens it. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    public Application app;
    public HttpServer server;
    public final AtomicInteger hits = new AtomicInteger();

    @Before
    public void init() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        HttpEngine.initialize(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        HttpClient.setTcpEnabled(false);
    }

    @After
    public void done() {
        server.stop(0);
        HttpClient.setTcpEnabled(true);
        ProxyManager.getInstance().setCurrentConfig(null);
    }

    public String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShownToast.text();
    }

    /** A request handed to the HTTP engine stops at the hidden (blank) header names: the error toast, no hit. */
    public void assertStoppedAtTheHeaders() throws InterruptedException {
        String error = app.getString(com.alneno.base.R.string.boot_im_connect_error_new);
        for (int i = 0; i < 250 && !error.equals(toast()); i++) {
            Thread.sleep(20);
        }
        assertEquals(error, toast());
        assertEquals(0, hits.get());
    }

    @Test
    public void proxyIsRefusedWithoutHostThenKeptForTheNetworkAndShownAgain() {
        UrlSettingActivity urlSetting = Robolectric.buildActivity(UrlSettingActivity.class).setup().get();
        urlSetting.mBinding.btProxy.performClick();
        Intent intent = shadowOf(urlSetting).getNextStartedActivity();
        ProxySettingActivity proxy = Robolectric.buildActivity(ProxySettingActivity.class, intent).setup().get();
        assertTrue(proxy.mBinding.rbProxyNone.isChecked());
        proxy.mBinding.rbProxySocks5.setChecked(true);
        proxy.mBinding.etProxyPort.setText("1080");
        proxy.mBinding.tvProxySave.performClick();
        assertEquals(app.getString(R.string.proxy_host_port_error), toast());
        assertEquals(ProxyManager.ProxyType.NONE, ProxyManager.getInstance().getCurrentConfig().type);

        proxy.mBinding.etProxyHost.setText("127.0.0.1");
        proxy.mBinding.etProxyUser.setText("u");
        proxy.mBinding.tvProxySave.performClick();
        assertTrue(proxy.isFinishing());
        ProxyConfig config = ProxyManager.getInstance().getCurrentConfig();
        assertEquals(ProxyManager.ProxyType.SOCKS5, config.type);
        assertEquals("127.0.0.1:1080 u null", config.host + ":" + config.port + " " + config.username + " " + config.password);

        ProxySettingActivity again = Robolectric.buildActivity(ProxySettingActivity.class, intent).setup().get();
        assertTrue(again.mBinding.rbProxySocks5.isChecked());
        assertEquals("127.0.0.1", again.mBinding.etProxyHost.getText().toString());
        assertEquals("1080", again.mBinding.etProxyPort.getText().toString());
    }

    @Test
    public void settingsKeepTheServerIdThatTheRequestHeadersRead() {
        UrlSettingActivity urlSetting = Robolectric.buildActivity(UrlSettingActivity.class).setup().get();
        urlSetting.mBinding.setting.performClick();
        Intent intent = shadowOf(urlSetting).getNextStartedActivity();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertEquals("", setting.mBinding.etServerId.getText().toString());
        setting.mBinding.etServerId.setText("s1");
        setting.mBinding.cbServerIdDisabled.setChecked(true);
        setting.mBinding.tvSettingSave.performClick();
        assertTrue(setting.isFinishing());
        assertEquals("s1", SpManager.getInstance().getServerId());
        assertTrue(SpManager.getInstance().isServerIdDisabled());

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertEquals("s1", again.mBinding.etServerId.getText().toString());
        assertTrue(again.mBinding.cbServerIdDisabled.isChecked());
    }

    @Test
    public void newDeviceLoginShowsTheMessageRefusesAnEmptyCodeAndLogsInWithTheCode() throws Exception {
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        // as LoginActivity opens it on the server's new-device answer (10009)
        NewDeviceLoginActivity.start(login, 2, "ann@example.com", "Verify this device.", "abc123");
        Intent intent = shadowOf(login).getNextStartedActivity();
        NewDeviceLoginActivity screen = Robolectric.buildActivity(NewDeviceLoginActivity.class, intent).setup().get();
        assertEquals("Verify this device.", screen.mBinding.tvNewDeviceMessage.getText().toString());
        assertEquals("ann@example.com", screen.mBinding.tvNewDeviceAccount.getText().toString());

        screen.mBinding.btNewDeviceLogin.performClick();
        assertEquals(app.getString(R.string.code_empty), toast());

        screen.mBinding.etNewDeviceCode.setText("123456");
        screen.mBinding.btNewDeviceLogin.performClick();
        assertStoppedAtTheHeaders();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void registerOffersTheLoginMethodsAndRefusesAMismatchedPassword() throws Exception {
        RaceHttpResultEntity config = new RaceHttpResultEntity();
        config.setLoginMethod(5);// account and phone
        BootInfo bootInfo = new BootInfo();
        bootInfo.setConfigInfo(config);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class);
        controller.get().bootInfo = bootInfo;
        LoginActivity login = controller.setup().get();
        login.openRegister(true);// the "Register now" link
        RegisterModeSelectActivity select = Robolectric.buildActivity(RegisterModeSelectActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, select.mBinding.tvRegisterAccount.getVisibility());
        assertEquals(View.VISIBLE, select.mBinding.tvRegisterPhone.getVisibility());
        assertEquals(View.GONE, select.mBinding.tvRegisterEmail.getVisibility());

        select.mBinding.tvRegisterPhone.performClick();
        RegisterWithModeActivity form = Robolectric.buildActivity(RegisterWithModeActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        assertEquals(3, form.loginType);
        assertEquals(View.VISIBLE, form.mBinding.llRegisterCode.getVisibility());
        form.mBinding.etRegisterAccount.setText("13800000000");
        form.mBinding.etRegisterCode.setText("1234");
        form.mBinding.inputRegisterPass.getEditText().setText("abc123");
        form.mBinding.inputRegisterPassConfirm.getEditText().setText("abc124");
        form.mBinding.tvRegisterAgree.performClick();
        form.mBinding.btRegister.performClick();
        assertEquals(app.getString(R.string.hint_error_pass), toast());

        form.mBinding.inputRegisterPassConfirm.getEditText().setText("abc123");
        form.mBinding.btRegister.performClick();
        assertStoppedAtTheHeaders();
    }
}
