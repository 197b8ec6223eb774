package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import app.client.messenger.modules.chat.databinding.ActivityForwardDetailBinding;
import app.client.messenger.modules.chat.databinding.ActivityForwardErrorBinding;
import app.messenger.client.feature.chat.databinding.ActivityGroupNoticeBinding;
import app.messenger.client.module.chat.databinding.ActivityGroupActiveConfigBinding;
import app.messenger.client.module.chat.databinding.ActivityGroupAidBinding;
import app.messenger.client.module.chat.databinding.ActivityGroupInfoBinding;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.*;

/** Each chat screen's layout holds every view its binding (and so its screen) looks up, of the bound type. */
@RunWith(RobolectricTestRunner.class)
public class ChatLayoutsTest {

    private static final Class<?>[] BINDINGS = {
            ActivityBaseChatBinding.class, ActivityChatHistoryBinding.class, FragmentTextMsgHistoryBinding.class,
            FragmentMediaMsgHistoryBinding.class, ActivityChatHisSelectUserBinding.class, ActivityFileDetailBinding.class,
            ActivityForwardDetailBinding.class, ActivityForwardErrorBinding.class, ActivityGroupInfoBinding.class,
            ActivityGroupNickBinding.class, ActivityGroupAidBinding.class, FragmentGroupAidAllBinding.class,
            ActivityGroupNoticeBinding.class, ActivityGroupNoticeTranslateBinding.class,
            ActivityGroupNoticeDetailsBinding.class, ActivityGroupActiveConfigBinding.class, ActivityGroupSendBinding.class,
            ActivityGroupSendListBinding.class, ActivityStickersPackageBinding.class, ActivitySingleChatManageBinding.class,
            ActivityChatListBinding.class, LayoutGroupSettingInfoBinding.class, LayoutGroupSettingNoticeBinding.class,
    };

    @Test
    public void everyBindingInflatesWithAllItsViews() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar));
        for (Class<?> type : BINDINGS) {
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            for (Field field : type.getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
                }
            }
            assertNotNull(binding.getRoot());
        }
    }
}
