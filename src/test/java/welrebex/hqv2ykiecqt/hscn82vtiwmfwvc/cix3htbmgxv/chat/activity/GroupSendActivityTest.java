package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.alneno.base.oss.UploadManager;
import com.alneno.base.oss.core.UploadResult;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.SpManager;
import com.alneno.imsdk.contact.util.GroupSendTransfer;
import com.alneno.jimsdk.model.BootInfo;
import com.blankj.utilcode.util.Utils;
import com.dradario.network.entity.RaceHttpResultEntity;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Broadcast editor, opened as the broadcast list opens it for a new broadcast. */
@RunWith(RobolectricTestRunner.class)
public class GroupSendActivityTest {

    @After
    public void tearDown() {
        GroupSendTransfer.getInstance().setResults(null);
    }

    /** The text type is checked from the start: with a recipient and no text nothing can be sent. */
    @Test
    public void emptyTextBroadcastCannotBeSent() {
        Utils.init(RuntimeEnvironment.getApplication());
        // the boot info that the app stores at start (UploadManager's config)
        RaceHttpResultEntity config = new RaceHttpResultEntity();
        config.setOss_config_type("cos");
        BootInfo bootInfo = new BootInfo();
        bootInfo.setConfigInfo(config);
        SpManager.getInstance().saveBootInfo(bootInfo);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        GroupSendActivity screen = Robolectric.buildActivity(GroupSendActivity.class,
                GroupSendActivity.createIntent(list, null)).setup().get();
        // the contact picker hands back its choice and tells the editor on the bus
        GroupSendTransfer.getInstance().setResults(Collections.singletonList(
                new GroupSendTransfer.ResultModel(306, "u1", "Ann", "", "", "")));
        LiveDataBus.getInstance().getChannel("").setValue("");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, screen.mBinding.memberRv.getVisibility());
        assertFalse(screen.mBinding.sendTv.isEnabled());
        screen.mBinding.textEdt.setText("hello");
        assertTrue(screen.mBinding.sendTv.isEnabled());

        // another upload in the app ends while the editor is in text mode: the editor leaves it alone
        UploadResult other = new UploadResult();
        other.setUrl("http://127.0.0.1/other.png");
        UploadManager.getInstance().callback.onSuccess("other.png", other);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.mBinding.sendTv.isEnabled());
    }
}
