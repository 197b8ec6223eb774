package com.alneno.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.alneno.jimsdk.model.BootInfo;
import com.alneno.login.activity.LoginActivity;
import com.dradario.network.entity.RaceHttpResultEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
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
        // The hidden preference keys are all blank in this source, so the boot info and the language
        // index would share one entry: the screen gets the boot info as Splash left it, the store is empty.
        SPUtils.getInstance().clear(true);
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
}
