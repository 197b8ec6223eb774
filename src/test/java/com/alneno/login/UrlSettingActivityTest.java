package com.alneno.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.net.InetAddress;
import java.net.ServerSocket;

import com.alneno.base.racing.models.BootErrorInfo;
import com.alneno.base.view.ShowDialog;
import com.alneno.login.activity.UrlCheckActivity;
import com.alneno.login.activity.UrlSettingActivity;
import com.drasano.RecordConfig;
import com.drasano.RecordHelper;

import org.junit.Test;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.App;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class UrlSettingActivityTest {

    /** The text of the last toast: ToastUtils shows it in its own view's message text. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Puts text in a field as accepted typing leaves it: the screen's filter keeps only characters that match its
     *  pattern, which is hidden (blank) here, so the filter is detached while the text is set. */
    private static void enter(UrlSettingActivity setting, EditText field, String text) {
        field.removeTextChangedListener(setting.inputWatcher);
        field.setText(text);
        field.addTextChangedListener(setting.inputWatcher);
    }

    /** The domain and address fields share the filter: a refused character typed in the address field is taken out
     *  of that field, and the domain field keeps its text. */
    @Test
    public void refusedCharacterIsTakenOutOfTheFieldItWasTypedIn() {
        UrlSettingActivity setting = Robolectric.buildActivity(UrlSettingActivity.class).setup().get();
        enter(setting, setting.mBinding.et, "chat.example");
        setting.mBinding.tab.getTabAt(1).select();
        setting.mBinding.ipEt.setText("!");
        assertEquals("", setting.mBinding.ipEt.getText().toString());
        assertEquals("chat.example", setting.mBinding.et.getText().toString());
    }

    @Test
    public void addressTabRefusesAnInvalidAddress() {
        UrlSettingActivity setting = Robolectric.buildActivity(UrlSettingActivity.class).setup().get();
        setting.mBinding.tab.getTabAt(1).select();
        enter(setting, setting.mBinding.ipEt, "not an address!");
        setting.mBinding.sure.setEnabled(true);
        setting.mBinding.sure.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_setting_input_domain),
                toastText());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void addressWithNoAnsweringServerEndsInTheNetworkError() throws Exception {
        // a server on this machine that takes the connection and never answers: the boot info comes back
        // without its configuration before the 20 s timeout, the address is recorded as the records' current
        // server, and the screen tells of a network error
        RecordConfig recordBefore = RecordHelper.config;
        RecordConfig record = RecordHelper.createConfig(RuntimeEnvironment.getApplication());
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            UrlSettingActivity setting = Robolectric.buildActivity(UrlSettingActivity.class).setup().get();
            setting.mBinding.tab.getTabAt(1).select();
            enter(setting, setting.mBinding.ipEt, "127.0.0.1");
            setting.mBinding.portEt.setText(String.valueOf(server.getLocalPort()));
            setting.mBinding.sure.performClick();
            for (int i = 0; i < 100 && toastText() == null; i++) {// the answer comes from a worker thread
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_error_check_network),
                    toastText());
            assertEquals(false, setting.timedOut);
            assertEquals("127.0.0.1", record.getRemark());
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            RecordHelper.config = recordBefore;
        }
    }

    /** The check's dialog on screen, if shown (App's low-storage popup and the loading dialog are dialogs too). */
    public static ShowDialog checkDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ShowDialog && dialog.isShowing()) {
                return (ShowDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void failedCheckShowsTheDialogWhoseConfirmListsTheFailedChecks() throws Exception {
        // a port on this machine that nothing listens on. The port's separator and the request's header names are
        // hidden (blank), so the configuration request fails before it connects; the check publishes that failure,
        // the screen collects it and, reporting the failed check, offers it in a dialog
        int port;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = closed.getLocalPort();
        }
        UrlSettingActivity setting = Robolectric.buildActivity(UrlSettingActivity.class).setup().get();
        setting.mBinding.tab.getTabAt(1).select();
        enter(setting, setting.mBinding.ipEt, "127.0.0.1");
        setting.mBinding.portEt.setText(String.valueOf(port));
        setting.mBinding.sure.performClick();
        for (int i = 0; i < 100 && checkDialog() == null; i++) {// the answer comes from a worker thread
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShowDialog dialog = checkDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_error_check_network),
                ((TextView) dialog.findViewById(com.alneno.base.R.id.tv_dialog_content)).getText().toString());
        assertEquals(1, setting.cachedList.size());

        dialog.findViewById(com.alneno.base.R.id.tv_dialog_confirm).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UrlCheckActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<UrlCheckActivity> controller = Robolectric.buildActivity(UrlCheckActivity.class, intent);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        UrlCheckActivity check = controller.setup().get();
        assertEquals(1, check.adapter.getItemCount());
        BootErrorInfo row = check.errorInfos.get(0);
        assertEquals("127.0.0.1" + port, row.getUrl());
        assertEquals(false, row.isSuccess());
    }
}
