package com.alneno.jimsdk.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.R;

@RunWith(RobolectricTestRunner.class)
public class BusinessCodeManagerTest {

    @Test
    public void codeTakesItsOwnTextThenTheServerMessageThenTheUnknownText() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        BusinessCodeManager manager = BusinessCodeManager.getInstance();
        String unknown = app.getString(R.string.business_code_99999);

        assertEquals(unknown, manager.getMessage(99999, "from server"));
        assertEquals("from server", manager.getErrorMessage(12345, "from server"));
        assertEquals(unknown, manager.getCodeMessage(12345, ""));
        assertEquals(unknown, manager.getMessage(12345));
    }
}
