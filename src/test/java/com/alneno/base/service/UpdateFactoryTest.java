package com.alneno.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alneno.base.R;
import com.alneno.base.ShownToast;
import com.alneno.base.http.api.AppUpdateApi;
import com.arialyy.aria.core.download.DTaskWrapper;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.blankj.utilcode.util.Utils;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** App update: the factory's strategy for this build, the version check, and the download service. */
@RunWith(RobolectricTestRunner.class)
public class UpdateFactoryTest {

    private static AppUpdateApi.UpdateResult result(String version, boolean force) {
        AppUpdateApi.UpdateResult r = new AppUpdateApi.UpdateResult();
        r.setVersionNumber(version);
        r.setForceUpdate(force);
        r.setReminderType(1);
        r.setStoreUrl("");
        return r;
    }

    @Test
    public void newerVersionPopsUpOnlyWhenForcedUnderQuietReminder() {
        Utils.init(RuntimeEnvironment.getApplication());
        // the downloader is set up first, as MainActivity.configureDownloader does
        com.arialyy.aria.core.Aria.get(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        UpdateStrategy strategy = UpdateFactory.create(activity);
        assertTrue(strategy instanceof InAppUpdateStrategy);

        // the app's low-storage popup comes up with the first screen (free space asked for under a hidden name)
        Dialog shown = ShadowDialog.getLatestDialog();
        assertFalse(strategy.update(result("99.0.0", false)));
        assertSame(shown, ShadowDialog.getLatestDialog());

        assertTrue(strategy.update(result("99.0.0", true)));
        assertNotSame(shown, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Confirming a forced update downloads the package from its store address (Aria needs the storage permission). */
    @Test
    public void confirmedUpdateDownloadsThePackage() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write(new byte[4]);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Utils.init(app);
            com.arialyy.aria.core.Aria.get(app);
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
            // the device grants what the package declares
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            AppUpdateApi.UpdateResult update = result("99.0.0", true);
            update.setStoreUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk");
            UpdateStrategy strategy = UpdateFactory.create(activity);
            assertTrue(strategy.update(update));
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            for (int i = 0; i < 100 && hits.get() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(hits.get() > 0);
            com.arialyy.aria.core.Aria.download(strategy).removeAllTask(true);
        } finally {
            server.stop(0);
        }
    }

    /** The download service's download fails (Aria reports it to the service): the service ends. */
    @Test
    public void downloadServiceStopsWhenTheDownloadFails() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        com.arialyy.aria.core.Aria.get(app);
        String url = "http://127.0.0.1/app.apk";
        // the version and the address share one hidden extra key: the address, put last, is what both read
        UpdateService service = Robolectric.buildService(UpdateService.class, new Intent().putExtra("", url))
                .create().startCommand(0, 1).get();
        DownloadEntity entity = new DownloadEntity();
        entity.setUrl(url);
        service.onTaskFail(new DownloadTask.Builder(new DTaskWrapper(entity)).build());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void downloadServiceWithoutAddressToastsTheError() {
        Utils.init(RuntimeEnvironment.getApplication());
        Robolectric.buildService(UpdateService.class, new Intent()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pop_update_download_error),
                ShownToast.text());
    }
}
