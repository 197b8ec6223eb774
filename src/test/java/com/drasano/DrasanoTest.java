package com.drasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dianping.logan.Logan;
import com.dianping.logan.LoganConfig;
import com.drasano.code.ErrorCodeBuilder;

import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.SentryLevel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.R;

@RunWith(RobolectricTestRunner.class)
public class DrasanoTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private File logDir;

    @Before
    public void setUpLogan() throws Exception {
        logDir = tmp.newFolder("log");
        LoganHelper.createConfig(context);
        // LoganHelper.setupLogan reads the SIM operator through a hidden service name: start the file log directly.
        Logan.c(new LoganConfig.Builder().b(tmp.newFolder("cache").getPath()).f(logDir.getPath()).a());
    }

    @Test
    public void errorCodeTakesOneCharacterExtensionOnly() {
        assertEquals("7", ErrorCodeBuilder.create().withExtension("7").build());
        ErrorCodeBuilder.ErrorCodeInfo info = ErrorCodeBuilder.create().withExtension("78").buildInfo();
        assertEquals("", info.getFullCode());
    }

    @Test
    public void loggerWritesToTheLoganFile() throws Exception {
        Logger.logMessage("hello-logan");
        Logger.error("tag", "failure-line");
        LoganHelper.getInstance().flushLogan();

        File[] files = logDir.listFiles();
        assertNotNull(files);
        assertEquals(1, files.length);
        assertTrue(LoganHelper.getInstance().getLogFileMap().containsKey(files[0].getName()));
        String content = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(content.contains("hello-logan"));
        assertTrue(content.contains("failure-line"));
    }

    @Test
    public void recordHelperBuildsASentryRecord() throws Exception {
        AtomicReference<SentryEvent> sent = new AtomicReference<>();
        Sentry.init(options -> {
            options.setDsn("http://key@localhost:1/1");
            options.setBeforeSend((event, hint) -> {
                sent.set(event);
                return null;
            });
        });
        try {
            RecordHelper.createConfig(context).setEndpoint("endpoint-1");
            RecordHelper.getInstance().reportHttp("http://localhost/api/path", "POST", "{\"a\":1}", "", "resp", "h", null);
        } finally {
            Sentry.close();
        }
        SentryEvent event = sent.get();
        assertNotNull(event);
        assertEquals(SentryLevel.WARNING, event.getLevel());
        assertEquals("/api/path", event.getRequest().getUrl());
        assertEquals("endpoint-1", event.getUser().getGeo().getRegion());
        String record = (String) RecordHelper.getInstance().getRecentMessages().get(0);
        assertEquals(record, event.getMessage().getMessage());
        assertTrue(record.contains("\"requestUrl\":\"http://localhost/api/path\""));
        assertTrue(record.contains("\"requestMethod\":\"POST\""));

        // an HTTP error keeps its trace id and response in their own fields
        RecordHelper.getInstance().reportHttpError("http://localhost/api/path", "GET", "", "trace-1", "resp-2", null);
        String error = (String) RecordHelper.getInstance().getRecentMessages().get(0);
        assertTrue(error, error.contains("\"ztid\":\"trace-1\"") && error.contains("\"response\":\"resp-2\""));
    }

    @Test
    public void loadsAStringFromResources() {
        assertEquals("IM", context.getString(R.string.app_name));
    }
}
