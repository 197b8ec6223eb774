package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

/** The group nickname screen opens from its start() intent with its layout and title. */
@RunWith(RobolectricTestRunner.class)
public class GroupNickActivityTest {

    @Test
    public void opensFromStartIntentWithItsLayout() {
        Utils.init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GroupNickActivity.start(host, "g1", "", false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(GroupNickActivity.class.getName(), intent.getComponent().getClassName());

        GroupNickActivity screen = Robolectric.buildActivity(GroupNickActivity.class, intent).setup().get();
        assertTrue(screen.findViewById(R.id.nickname_input) instanceof EditText);
        assertTrue(screen.findViewById(R.id.notice_count) instanceof TextView);
        assertEquals(screen.getString(R.string.group_nick_title), screen.getTitle().toString());
    }
}
