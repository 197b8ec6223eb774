package com.alneno.jimsdk.db;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.tencent.wcdb.base.WCDBException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {
    /** The table and column names are hidden (blank): creating the contact table fails, the error is traced and thrown. */
    @Test
    public void initStopsAtTheContactTableWhoseColumnNamesAreHidden() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        WCDBException e = assertThrows(WCDBException.class, () -> new DbManager().init(app, "jim", "u1"));
        assertTrue(e.getMessage(), e.getMessage().contains("duplicate column name"));
    }
}
