package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.alneno.base.ShownToast;
import com.alneno.jimsdk.http.HttpEngine;
import com.blankj.utilcode.util.Utils;
import com.owen.im.internal.connect.http.request.HttpClient;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.R;

/** The password change that MainActivity's weak-password popup opens. */
@RunWith(RobolectricTestRunner.class)
public class OriginPwdActivityTest {

    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShownToast.text();
    }

    @Test
    public void forcedChangeCannotBeLeftRefusesAMismatchAndChecksTheOriginalPassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            HttpEngine.initialize(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            HttpClient.setTcpEnabled(false);
            Activity main = Robolectric.buildActivity(Activity.class).setup().get();
            OriginPwdActivity.start(main, "u1", true);
            OriginPwdActivity screen = Robolectric.buildActivity(OriginPwdActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            assertTrue(screen.isForce);
            assertEquals(View.GONE, screen.mIvLeftBack.getVisibility());
            screen.onBackPressed();
            assertFalse(screen.isFinishing());

            screen.mBinding.etOriginPwd.setText("old123");
            screen.mBinding.etNewPwd.setText("new123");
            screen.mBinding.etNewPwdAgain.setText("new124");
            screen.mBinding.tvOriginPwdSubmit.performClick();
            assertEquals(app.getString(R.string.hint_error_pass), toast());

            screen.mBinding.etNewPwdAgain.setText("new123");
            screen.mBinding.tvOriginPwdSubmit.performClick();
            // the key request stops at the hidden (blank) header names before the server
            String error = app.getString(R.string.boot_im_connect_error_new);
            for (int i = 0; i < 250 && !error.equals(toast()); i++) {
                Thread.sleep(20);
            }
            assertEquals(error, toast());
            assertEquals(0, hits.get());
            assertFalse(screen.isFinishing());
        } finally {
            server.stop(0);
            HttpClient.setTcpEnabled(true);
        }
    }
}
