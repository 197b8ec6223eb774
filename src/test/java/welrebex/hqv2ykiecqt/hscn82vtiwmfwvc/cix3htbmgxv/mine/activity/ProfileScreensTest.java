package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.alneno.base.http.api.UserInfoApi;
import com.alneno.base.utils.SpManager;
import com.alneno.jimsdk.jetim.builder.MessageModelBuilder;
import com.alneno.jimsdk.model.BootInfo;
import com.alneno.jimsdk.http.HttpEngine;
import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.XPopup;
import com.blankj.utilcode.util.Utils;
import com.dradario.network.entity.RaceHttpResultEntity;
import com.owen.im.internal.connect.http.request.HttpClient;
import com.drasano.LoganHelper;
import com.owen.im.OIM;
import com.owen.im.internal.MessageManager;
import com.owen.im.internal.connect.db.model.MsgBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.client.android.modules.mine.pop.AvatarPreviewBottomPopup;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.AppStart;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.R;

/** The profile screens, each opened with the intent its start()/createIntent() builds. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

    public Application app;
    public Activity host;

    @Before
    public void init() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // the hidden preference keys are all blank: clear what earlier tests left under the shared key
        SPUtils.getInstance().clear();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The text of the latest toast (ToastUtils shows it in its own view). */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return String.join("", AppStart.texts(toast.getView()));
    }

    /** The XPopup popups on screen (in the activity's window or in a dialog window), less App's low-storage popup,
     *  which the first screen of each test brings up (the free space is asked for under a hidden service name). */
    public static List<String> popups(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> popups = new ArrayList<>();
        AppStart.findPopups(activity.getWindow().getDecorView(), popups);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            AppStart.findPopups(dialog.getWindow().getDecorView(), popups);
        }
        popups.removeIf(popup -> popup.contains(activity.getString(R.string.device_storage_low)));
        return popups;
    }

    public ModifyPersonalInfoActivity openProfile() {
        // the upload manager reads the storage settings of the boot answer
        RaceHttpResultEntity config = new RaceHttpResultEntity();
        config.setOss_config_type("cos");
        BootInfo bootInfo = new BootInfo();
        bootInfo.setConfigInfo(config);
        SpManager.getInstance().saveBootInfo(bootInfo);
        UserInfoApi.UserInfo info = new UserInfoApi.UserInfo();
        info.setNickname("Ann");
        info.setAvatar("http://127.0.0.1/a.png");
        ModifyPersonalInfoActivity.start(host, info, "u1");
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The extra keys are hidden (blank) here, so the uid took the info's key: put the info back as the screen reads it.
        intent.putExtra("", info);
        return Robolectric.buildActivity(ModifyPersonalInfoActivity.class, intent).setup().get();
    }

    @Test
    public void profileOpensNicknameEditorWhichRefusesAnEmptyName() {
        ModifyPersonalInfoActivity profile = openProfile();
        assertEquals("Ann", profile.mBinding.personalNicknameTv.getText().toString());
        profile.mBinding.nicknameLayout.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ModifyNicknameActivity.class.getName(), intent.getComponent().getClassName());

        ModifyNicknameActivity nickname = Robolectric.buildActivity(ModifyNicknameActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.mine_modify_nickname_title), nickname.getTitle().toString());
        nickname.mBinding.nicknameEdt.setText("   ");
        Dialog shown = ShadowDialog.getLatestDialog();
        nickname.mBinding.saveTv.performClick();
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertFalse(nickname.isFinishing());
    }

    /** A nickname change that comes back from the editor is set on the SDK's current user: the next message built
     *  carries it. */
    @Test
    public void nicknameChangeReachesTheNextMessageBuilt() {
        ModifyPersonalInfoActivity profile = openProfile();
        profile.mBinding.nicknameLayout.performClick();
        Intent editor = shadowOf(app).getNextStartedActivity();
        // the editor's save request stops at the hidden (blank) header names; its answer as it sets it (blank key)
        shadowOf(profile).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("", "Bea"));
        assertEquals("Bea", profile.mBinding.personalNicknameTv.getText().toString());
        assertEquals("Bea", MessageModelBuilder.getInstance().buildTextMessage("hi", null).getSenderNickName());
    }

    @Test
    public void avatarOpensThePreviewAndItsPopupOffersSetAndSave() {
        ModifyPersonalInfoActivity profile = openProfile();
        profile.mBinding.personalAvatar.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AvatarPreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/a.png", intent.getStringExtra(""));
        // The preview screen itself stops in ImmersionBar on its hidden (blank) navigation bar colour; its popup:
        List<Integer> picked = new ArrayList<>();
        AvatarPreviewBottomPopup popup = new AvatarPreviewBottomPopup(profile, (position, text) -> picked.add(position));
        new XPopup.Builder(profile).e(popup).show();
        List<String> popups = popups(profile);
        assertTrue(popups.get(0).contains(app.getString(R.string.mine_avatar_set)));
        popup.findViewById(R.id.btn_set).performClick();
        popup.findViewById(R.id.btn_download).performClick();
        assertEquals("[1, 2]", picked.toString());
    }

    /** The blacklist screen asks for the list of the uid it was started for; the request fails (HttpEngineTest):
     *  the screen shows the network error and an empty list. */
    @Test
    public void blacklistRequestEndsInItsErrorPath() throws Exception {
        HttpEngine.initialize(app, "http://127.0.0.1/");
        HttpClient.setTcpEnabled(false);
        BlackListActivity.start(host, "u1");
        BlackListActivity blacklist = Robolectric.buildActivity(BlackListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("u1", blacklist.targetUid);
        assertEquals(app.getString(R.string.mine_black_list_title), blacklist.getTitle().toString());
        String error = app.getString(com.alneno.base.R.string.boot_im_connect_error_new);
        for (int i = 0; i < 250 && !error.equals(toastText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(error, toastText());
        assertEquals(0, blacklist.adapter.getData().size());
    }

    @Test
    public void translateLanguageWithoutChannelAsksForTheChannelFirst() {
        TranslateDefaultSettingActivity.start(host);
        TranslateDefaultSettingActivity setting = Robolectric.buildActivity(TranslateDefaultSettingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        setting.mBinding.llTranslateSettingLanguage.performClick();
        List<String> popups = popups(setting);
        assertEquals(app.getString(R.string.chat_translate_setting_tips1), toastText());
        assertEquals(1, popups.size());
        assertTrue(popups.get(0).startsWith("welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.pop.TranslatSelectPopup"));
    }

    /**
     * The bulk-send check opens from start(); a send without a target id builds nothing. (With an id, the messages
     * are built and the send stops where the message takes the signed-in user's id: MainActivity, which signs the
     * SDK in, stops at its database, so the IM core has none.)
     */
    @Test
    public void bulkSendWithoutTargetSendsNothing() {
        LoganHelper.createConfig(app);
        OIM.instance = null;
        OIM.getInstance().initWithDefaultConfig(app, (throwable, path) -> new Exception(throwable));
        List<MsgBean> updates = new CopyOnWriteArrayList<>();
        OIM.getInstance().getMessageManager().addMessageListener(new MessageManager.OnMessageListener() {
            @Override
            public void onNewMessage(MsgBean msg) {
            }

            @Override
            public void onMessageUpdate(MsgBean msg, boolean refresh) {
                updates.add(msg);
            }
        });
        TestSendMsgActivity.start(host);
        TestSendMsgActivity bulk = Robolectric.buildActivity(TestSendMsgActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        bulk.mBinding.numEdt.setText("3");
        bulk.mBinding.groupRb.setChecked(true);
        bulk.mBinding.sendBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, updates.size());

        // an id with no count: the tap sends nothing either
        bulk.mBinding.idEdt.setText("u2");
        bulk.mBinding.numEdt.setText("");
        bulk.mBinding.sendBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, updates.size());
    }
}
