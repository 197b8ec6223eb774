package com.alneno.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alneno.base.R;
import com.alneno.base.ShownToast;
import com.alneno.base.utils.GsonUtils;
import com.alneno.base.utils.SpManager;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.model.LoginModel;
import com.blankj.utilcode.util.Utils;
import com.owen.im.internal.connect.http.request.HttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Group QR code screen: opened as the group info screen opens it, it asks the server for the code and shows its error when the request fails. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeActivityTest {

    @Test
    public void groupCodeScreenAsksForTheCodeAndShowsTheFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // a signed-in user; the preference keys are hidden (blank), so saveLoginModel's next write (the token)
        // lands on the model's key: the model is put back as the one stored value
        SpManager.getInstance().saveLoginModel(new LoginModel());
        com.blankj.utilcode.util.SPUtils.getInstance().put("", GsonUtils.getGson().toJson(new LoginModel()), true);
        HttpEngine.initialize(app, "http://127.0.0.1/");
        HttpClient.setTcpEnabled(false);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        QrCodeActivity.openGroupQrCode(caller, "g1", "Team", null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class, intent).setup().get();

        assertEquals(1, qr.qrType);
        assertEquals(app.getString(R.string.group_info_qr_code), qr.mTvCenterTitle.getText().toString());
        assertEquals(View.GONE, qr.mBinding.qrTips.getVisibility());
        // the request fails (HttpEngineTest): the screen shows its error and draws no code
        String error = app.getString(R.string.create_qr_code_error);
        for (int i = 0; i < 250 && !error.equals(String.valueOf(ShownToast.text())); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(error, ShownToast.text());
        assertNull(qr.qrBitmap);
    }
}
