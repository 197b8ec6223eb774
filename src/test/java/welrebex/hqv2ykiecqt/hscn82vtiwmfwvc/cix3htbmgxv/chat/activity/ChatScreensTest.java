package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;


import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.Utils;
import com.drasano.LoganHelper;
import com.owen.im.OIM;
import com.owen.im.internal.connect.db.SqlGroup;
import com.owen.im.internal.connect.http.request.HttpClient;
import com.alneno.jimsdk.http.HttpEngine;

import com.alneno.base.utils.SpManager;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.jetim.builder.MessageModelBuilder;
import com.alneno.jimsdk.jetim.model.MessageModel;
import com.alneno.jimsdk.jetim.model.content.chat.MsgBizCallContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgVoiceContent;
import com.alneno.jimsdk.db.entity.ContactEntity;
import com.alneno.jimsdk.db.entity.GroupListEntity;
import com.alneno.jimsdk.db.wcdb.ContactManager;
import com.alneno.jimsdk.db.wcdb.GroupListManager;
import com.blankj.utilcode.util.GsonUtils;
import com.tencent.wcdb.core.Database;
import com.alneno.jimsdk.model.BootInfo;
import com.dradario.network.entity.RaceHttpResultEntity;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.net.InetAddress;
import java.net.ServerSocket;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupSendMessagesApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.bean.ContactSelectVO;

/** Chat screens opened with the intents their callers build. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {
    private Activity host;

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        LoganHelper.createConfig(RuntimeEnvironment.getApplication());
        if (OIM.getInstance().getGroupInfoManager() == null) {
            // as the application joins the IM SDK at start
            OIM.getInstance().initWithDefaultConfig(RuntimeEnvironment.getApplication(), (t, path) -> new Exception(t));
        }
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

    /** History's sender filter, with the intent the history tabs build: the chat id shares the hidden key, so no members load. */
    @Test
    public void historySenderFilterOpens() {
        Intent intent = new Intent(host, ChatHisSelectUserActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), "g1");
        intent.putExtra(StringDecoder._se_v1("").intern(), true);
        intent.putExtra(StringDecoder._se_v1("").intern(), 0);
        ChatHisSelectUserActivity screen = Robolectric.buildActivity(ChatHisSelectUserActivity.class, intent).setup().get();
        assertEquals(screen.getString(R.string.ps_select), ((TextView) screen.findViewById(R.id.header_title_tv)).getText().toString());
        assertEquals(0, screen.contactAdapter.getItemCount());
    }

    /** Group avatar and name screen, as group settings starts it, with the boot info that the app stores at start (UploadManager's config). */
    @Test
    public void groupInfoOpens() throws Exception {
        RaceHttpResultEntity config = new RaceHttpResultEntity();
        config.setOss_config_type("cos");
        BootInfo bootInfo = new BootInfo();
        bootInfo.setConfigInfo(config);
        SpManager.getInstance().saveBootInfo(bootInfo);
        // a signed-in user's group store (empty), and a server that refuses the info request
        OIM.getInstance().imCore.setUserId("me");
        OIM.getInstance().imCore.getDbManager().groupSql = new SqlGroup(SQLiteDatabase.create(null), OIM.getInstance().imCore);
        HttpClient.setTcpEnabled(false);
        HttpEngine.initialize(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/");
        GroupInfoActivity.start(host, "g1", "Team", "a.png");
        GroupInfoActivity screen = Robolectric.buildActivity(GroupInfoActivity.class, started(GroupInfoActivity.class)).setup().get();
        // the extras share one hidden key: the avatar, put last, is what each read gets
        assertEquals("a.png", screen.mBinding.groupName.getText().toString());

        // the info fetch fails: its error path takes the loading dialog down
        Dialog loading = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 250 && loading.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(loading.isShowing());
    }

    /** Broadcast list: opens on its title; its history request is made (no server here) and the list stays empty.
     *  A pull for the older page that fails leaves that page to be asked for again. */
    @Test
    public void broadcastListOpens() throws Exception {
        HttpClient.setTcpEnabled(false);
        HttpEngine.initialize(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/");
        GroupSendListActivity.start(host);
        GroupSendListActivity screen = Robolectric.buildActivity(GroupSendListActivity.class, started(GroupSendListActivity.class)).setup().get();
        assertEquals(screen.getString(R.string.menu_group_send), screen.getTitle().toString());
        assertEquals(0, screen.adapter.getData().size());

        screen.mBinding.refreshLayout.autoRefresh();
        assertEquals(2, screen.pageNumber);
        for (int i = 0; i < 250 && screen.mBinding.refreshLayout.isRefreshing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(screen.mBinding.refreshLayout.isRefreshing());
        assertEquals(1, screen.pageNumber);
    }

    /** A broadcast record's "recipients" tap lists its friend and group from the contact and group stores. */
    @Test
    public void broadcastRecipientsTapListsThem() {
        ContactEntity bob = new ContactEntity();
        bob.setFriendUserUID("b1");
        bob.setNickname("Bob");
        GroupListEntity team = new GroupListEntity();
        team.setGroupId("g1");
        team.setGroupName("Team");
        Database db = new Database(new File(RuntimeEnvironment.getApplication().getCacheDir(), "send.db").getPath());
        // the stores' table names are hidden (blank): each answers its one entry
        DbManager.getInstance().contactManager = new ContactManager(db) {
            @Override
            public ContactEntity getContact(String uid) {
                return "b1".equals(uid) ? bob : null;
            }
        };
        DbManager.getInstance().groupListManager = new GroupListManager(db) {
            @Override
            public GroupListEntity getGroup(String groupId) {
                return "g1".equals(groupId) ? team : null;
            }
        };
        try {
            GroupSendListActivity.start(host);
            GroupSendListActivity list = Robolectric.buildActivity(GroupSendListActivity.class, started(GroupSendListActivity.class)).setup().get();
            list.adapter.setList(new ArrayList<>(Collections.singletonList(GsonUtils.fromJson(
                    "{\"id\":7,\"labelId\":3,\"label\":\"Friends\",\"mtype\":0,\"body\":\"{\\\"text\\\":\\\"hi\\\"}\","
                            + "\"userUidList\":[\"b1\",\"x9\"],\"groupUidList\":[\"g1\"]}",
                    GroupSendMessagesApi.Result.RecordsBean.class))));
            shadowOf(Looper.getMainLooper()).idle();
            list.mBinding.rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recipients_all_tv).performClick();

            GroupSendMemberActivity members = Robolectric.buildActivity(GroupSendMemberActivity.class,
                    shadowOf(list).getNextStartedActivity()).setup().get();
            assertEquals(members.getString(R.string.chat_group_send_members_title), members.getTitle().toString());
            List<ContactSelectVO> shown = members.adapter.getData();
            assertEquals(2, shown.size());
            assertEquals(bob, shown.get(0).contact);
            assertEquals(team, shown.get(1).group);
        } finally {
            DbManager.instance = null;
        }
    }

    /** History, as the 1:1 chat settings open it: the text tab, and the media tab for a chat that shows images and videos. */
    @Test
    public void historyOpensWithItsTabs() {
        ChatHistoryActivity.startChatHistoryWithTabs(host, "u1", false, "Friend", true, true, true);
        ChatHistoryActivity screen = Robolectric.buildActivity(ChatHistoryActivity.class, started(ChatHistoryActivity.class)).setup().get();
        assertEquals(screen.getString(R.string.chat_history_title), screen.getTitle().toString());
        assertEquals(2, screen.pagerAdapter.getCount());
    }

    /** Group settings, with the intent the group chat builds: opens on its title. */
    @Test
    public void groupSettingsOpens() {
        GroupChatSettingActivity screen = Robolectric.buildActivity(GroupChatSettingActivity.class,
                GroupChatSettingActivity.createIntent(host, "g1", "Team", "")).setup().get();
        assertEquals(screen.getString(R.string.group_chat_manage_setting_title), screen.getTitle().toString());
    }

    /** Sticker pack, as a chat's sticker opens it: its detail request ends in its fail path (no server answers here) and the add button stays off. */
    @Test
    public void stickersPackageLoadsItsDetail() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            HttpClient.setTcpEnabled(false);
            HttpEngine.initialize(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.getLocalPort() + "/");
            StickersPackageActivity.start(host, "st1", "src1");
            StickersPackageActivity screen = Robolectric.buildActivity(StickersPackageActivity.class,
                    started(StickersPackageActivity.class)).setup().get();
            for (int i = 0; i < 100 && screen.mBinding.btAdd.isEnabled(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(screen.mBinding.btAdd.isEnabled());
            assertEquals(screen.getString(R.string.chat_emoji_add_to), screen.mBinding.btAdd.getText().toString());
            assertNull(screen.packageBean);
        }
    }

    /** Message models: a sent message and its server copy are one message in a set; a call record keeps its
     *  element type across a Parcel; a voice file without duration metadata still makes a voice message. */
    @Test
    public void messageModelsKeepWhatTheyCarry() throws Exception {
        MessageModel local = new MessageModel();
        local.setClientSeq("c7");
        MessageModel echo = new MessageModel();
        echo.setClientSeq("c7");
        echo.setsMsgId("s1");
        Set<MessageModel> shown = new HashSet<>(Collections.singletonList(local));
        assertTrue(shown.contains(echo));

        MsgBizCallContent call = new MsgBizCallContent();
        call.setElementType(9);
        call.setCallType(2);
        Parcel parcel = Parcel.obtain();
        call.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MsgBizCallContent back = MsgBizCallContent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(9, back.getElementType());
        assertTrue(back.isVideo());

        File voice = File.createTempFile("voice", ".aac", RuntimeEnvironment.getApplication().getCacheDir());
        MessageModel message = MessageModelBuilder.getInstance().buildVoiceMessage(voice.getPath());
        assertEquals(0, ((MsgVoiceContent) message.getMessageTypeBaseModel()).getDuring());
    }
}
