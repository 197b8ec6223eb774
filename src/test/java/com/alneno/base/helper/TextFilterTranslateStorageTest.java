package com.alneno.base.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alneno.base.store.DeviceStorageManager;
import com.alneno.base.translate.TranslateEntity;
import com.alneno.base.translate.TranslateManager;
import com.alneno.jimsdk.db.entity.SensitiveWordEntity;
import com.alneno.jimsdk.http.exception.ResultException;
import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/** Translate settings and calls, storage watch, sensitive-word filter. */
@RunWith(RobolectricTestRunner.class)
public class TextFilterTranslateStorageTest {

    private static SensitiveWordEntity word(String text) {
        SensitiveWordEntity e = new SensitiveWordEntity();
        e.wordText = text;
        return e;
    }

    @Test
    public void sensitiveWordsLongestFirstAndInitWithoutDatabaseEndsLoading() {
        Utils.init(RuntimeEnvironment.getApplication());
        TextFilter.updateFilterWords(Arrays.asList(word("ab"), word("abcd"), word("abc")));
        assertEquals(Arrays.asList("abcd", "abc", "ab"), TextFilter.filterWords);

        // no user database open: init stops and frees the loading flag for the next try
        TextFilter.init();
        assertFalse(TextFilter.loading);
    }

    @Test
    public void translateSettingIsKeptAndClosedTranslationIsRefused() {
        Utils.init(RuntimeEnvironment.getApplication());
        TranslateManager tm = TranslateManager.getInstance();
        tm.setOpenTranslate("u1", "f1", true);
        assertTrue(tm.getTranslateEntity("u1", "f1").isOpenTranslate());
        tm.setOpenTranslate("u1", "f1", false);
        TranslateEntity te = tm.getTranslateEntity("u1", "f1");
        assertFalse(te.isOpenTranslate());

        List<String> events = new ArrayList<>();
        tm.addTranslateListener(new TranslateManager.TranslateContentCallback() {
            @Override
            public void onSuccess(String tag, String content) {
                events.add(tag + ":ok:" + content);
            }

            @Override
            public void onResultError(String tag, ResultException e) {
                events.add(tag + ":result");
            }

            @Override
            public void onError(String tag, Exception e) {
                events.add(tag + ":error:" + e.getClass().getSimpleName());
            }
        });
        tm.translate("t1", "u1", te, "hello", true);
        tm.translate("t2", "u1", te, "   ", false);
        assertEquals(Arrays.asList("t1:error:IllegalArgumentException", "t2:ok:"), events);
    }

    @Test
    public void storageWatchReportsSpaceBelowThreshold() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        AtomicLong reported = new AtomicLong(-1);
        DeviceStorageManager manager = DeviceStorageManager.getInstance().init(app);
        manager.startListening(reported::set);
        for (int i = 0; i < 100 && reported.get() < 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the storage service's name is hidden (blank): the query fails and reports no free space
        assertEquals(0L, reported.get());
        manager.stopListening();
        assertTrue(manager.listener == null);
    }
}
