package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

/** Chat screens opened with the intents their callers build. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {
    private Activity host;

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent started(Class<?> cls) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** File detail: the extras share one hidden key, so the size (put last) is what the screen reads; not downloaded yet. */
    @Test
    public void fileDetailOpensReadyToDownload() {
        CommonFileDetailActivity.start(host, "report.pdf", "files/report.pdf", 2048L);
        CommonFileDetailActivity screen = Robolectric.buildActivity(CommonFileDetailActivity.class,
                started(CommonFileDetailActivity.class)).setup().get();
        assertEquals(screen.getString(R.string.chat_file_detail_tv_file_size, ConvertUtils.byte2FitMemorySize(2048L, 2)),
                ((TextView) screen.findViewById(R.id.tv_file_size)).getText().toString());
        assertEquals(screen.getString(R.string.chat_file_detail_bt_download),
                ((TextView) screen.findViewById(R.id.tv_download_progress)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.area_tv_progress).getVisibility());
    }
}
