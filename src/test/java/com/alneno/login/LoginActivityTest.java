package com.alneno.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alneno.base.utils.SpManager;
import com.alneno.jimsdk.model.BootInfo;
import com.alneno.login.activity.LoginActivity;
import com.dradario.network.entity.RaceHttpResultEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    public LoginActivity login;

    @Before
    public void openLogin() {
        RaceHttpResultEntity config = new RaceHttpResultEntity();
        config.setLoginMethod(7);// account, phone and email
        BootInfo bootInfo = new BootInfo();
        bootInfo.setConfigInfo(config);
        SpManager.getInstance().setBootInfo(bootInfo);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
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
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_tips_empty_account),
                ShadowToast.getTextOfLatestToast());
    }
}
