package com.alneno.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.Utils;

/** Server settings kept by SpManager, read back as the connect screens read them. */
@RunWith(RobolectricTestRunner.class)
public class SpManagerTest {

    @Test
    public void serverSettingsAndPerFriendTimesAreKept() {
        Utils.init(RuntimeEnvironment.getApplication());
        SpManager sp = SpManager.getInstance();
        sp.saveServerAddress("127.0.0.1:8080");
        sp.setDirectConnect(true);
        assertEquals("127.0.0.1:8080", sp.getServerAddress());
        assertTrue(sp.isDirectConnect());

        sp.putCanMsgTime("f1", 1000L);
        assertEquals(1000L, sp.getCanMsgTime("f1"));
        assertEquals(0L, sp.getCanMsgTime("f2"));
    }
}
