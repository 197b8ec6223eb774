package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alneno.base.ShownToast;
import com.alneno.base.activity.QrCodeActivity;
import com.alneno.base.http.api.GroupActiveConfigurationApi;
import com.alneno.base.utils.GsonUtils;
import com.alneno.base.utils.SpManager;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.db.entity.ContactEntity;
import com.alneno.jimsdk.db.wcdb.ContactManager;
import com.alneno.jimsdk.db.wcdb.GroupListManager;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.model.LoginModel;
import com.alneno.login.activity.LoginActivity;
import com.blankj.utilcode.util.SPUtils;
import com.owen.im.OIM;
import com.owen.im.internal.connect.db.DBManager;
import com.owen.im.internal.connect.db.SqlConversation;
import com.owen.im.internal.connect.db.SqlGroup;
import com.owen.im.internal.connect.db.SqlGroupMember;
import com.owen.im.internal.connect.db.model.ConversationEntity;
import com.owen.im.internal.connect.db.model.GroupEntity;
import com.tencent.wcdb.core.Database;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.App;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity.GroupActiveConfigActivity;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity.GroupChatActivity;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity.GroupChatSettingActivity;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity.GroupSendListActivity;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity.SingleChatActivity;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.activity.BlackListActivity;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.activity.ModifyPersonalInfoActivity;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.activity.TestSendMsgActivity;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.activity.TranslateDefaultSettingActivity;

/**
 * MainActivity's "messages" and "me" tabs (MainActivity itself stops at DbManager.init, see MainActivityTest),
 * hosted as MainActivity hosts them, over the IM SDK's stores on a database the test opens, and the screens
 * they and the group settings open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HomeTabsTest {
    private Application app;
    private DBManager imDb;
    private SQLiteDatabase savedDatabase;
    private SqlConversation savedConversationSql;
    private SqlGroup savedGroupSql;
    private SqlGroupMember savedGroupMemberSql;
    private ServerSocket server;
    private ActivityController<AppCompatActivity> host;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the IM SDK's per-user tables over its shipped schema (its path is built from a hidden format)
        imDb = OIM.getInstance().imCore.getDbManager();
        savedDatabase = imDb.database;
        savedConversationSql = imDb.conversationSql;
        savedGroupSql = imDb.groupSql;
        savedGroupMemberSql = imDb.groupMemberSql;
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try (InputStream in = app.getAssets().open("sql/1.sql")) {
            for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                if (!sql.trim().isEmpty()) {
                    db.execSQL(sql);
                }
            }
        }
        imDb.database = db;
        imDb.conversationSql = new SqlConversation(db, OIM.getInstance().imCore);
        imDb.groupSql = new SqlGroup(db, OIM.getInstance().imCore);
        imDb.groupMemberSql = new SqlGroupMember(db, OIM.getInstance().imCore);
        // the app's contact store (DbManager.init stops at the hidden table names): a friend "Bob"
        Database contacts = new Database(new File(app.getCacheDir(), "home.db").getPath());
        DbManager.getInstance().contactManager = new ContactManager(contacts) {
            @Override
            public ContactEntity getContact(String uid) {
                ContactEntity bob = new ContactEntity();
                bob.setFriendUserUID(uid);
                bob.setNickname("Bob");
                return "u2".equals(uid) ? bob : null;
            }
        };
        DbManager.getInstance().groupListManager = new GroupListManager(contacts);
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        HttpEngine.initialize(app, "http://127.0.0.1:" + server.getLocalPort() + "/");
    }

    @After
    public void tearDown() throws Exception {
        if (host != null) {
            host.pause().stop().destroy();
        }
        imDb.database = savedDatabase;
        imDb.conversationSql = savedConversationSql;
        imDb.groupSql = savedGroupSql;
        imDb.groupMemberSql = savedGroupMemberSql;
        DbManager.instance = null;
        server.close();
    }

    private <T extends Fragment> T showTab(T tab) {
        host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        host.setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Intent started(Class<?> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static ConversationEntity conversation(String peerUid, int dialogType, long dialogTime, long pinnedTime, int unread) {
        ConversationEntity conversation = new ConversationEntity();
        conversation.setPeerUid(peerUid);
        conversation.setDialogType(dialogType);
        conversation.setDialogTime(dialogTime);
        conversation.setPinnedTime(pinnedTime);
        conversation.setUnReadCount(unread);
        return conversation;
    }

    private static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void login() {
        LoginModel login = new LoginModel();
        login.setUserUID("u1");
        login.setUserName("ann01");
        login.setToken("t1");
        // the stored settings share one hidden (blank) key: the model is put back last, as the one value read
        SPUtils.getInstance().put("", GsonUtils.getGson().toJson(login));
    }

    /** Conversations from the IM SDK's store, pinned first; names from the contact and group stores; a row opens its chat. */
    @Test
    public void conversationRowsOpenTheirChats() throws Exception {
        GroupEntity group = new GroupEntity();
        group.setGroupId("g1");
        group.setGroupName("Team");
        OIM.getInstance().getGroupInfoManager().saveGroupInfo(group);
        imDb.getConversationSql().saveAll(Arrays.asList(conversation("u2", 0, 100L, 0L, 2),
                conversation("g1", 1, 50L, 10L, 0), conversation("u3", 0, 200L, 0L, 0)));

        ConversationFragment tab = showTab(ConversationFragment.newInstance());
        await(() -> tab.adapter.getData().size() == 3);

        List<String> order = new ArrayList<>();
        for (ConversationEntity c : tab.adapter.getData()) {
            order.add(c.getPeerUid());
        }
        assertEquals(Arrays.asList("g1", "u3", "u2"), order);
        assertEquals(View.GONE, tab.loadingBinding.loadingRoot.getVisibility());
        RecyclerView list = tab.rvConversation;
        clickRow(list, 2);
        View bob = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2", ((TextView) bob.findViewById(R.id.tv_unread)).getText().toString());
        assertEquals("Team", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        started(SingleChatActivity.class);
        clickRow(list, 0);
        started(GroupChatActivity.class);
    }

    /** The list follows the manager's updates: empty text, a new conversation with the unread total, a deletion. */
    @Test
    public void conversationListFollowsTheManager() throws Exception {
        ConversationFragment tab = showTab(ConversationFragment.newInstance());
        await(() -> tab.loadingBinding.noDataIv.getVisibility() == View.GONE);
        assertEquals(app.getString(R.string.conversation_empty), tab.loadingBinding.noDataTv.getText().toString());
        assertEquals(View.VISIBLE, tab.loadingBinding.loadingRoot.getVisibility());

        ConversationEntity added = conversation("u2", 0, 100L, 0L, 4);
        imDb.getConversationSql().saveConversation(added);
        OIM.getInstance().getConversationManager().eventCallback.onConversationUpdated(3, added);
        String title = app.getString(R.string.home_conversation_title_unread, app.getString(R.string.main_tab_msg), 4);
        await(() -> title.equals(tab.tvTitle.getText().toString()));
        assertEquals(title, tab.tvTitle.getText().toString());
        assertEquals(1, tab.adapter.getData().size());
        assertEquals(View.GONE, tab.loadingBinding.loadingRoot.getVisibility());

        OIM.getInstance().getConversationManager().eventCallback.onConversationUpdated(2, added);
        await(() -> tab.adapter.getData().isEmpty());
        assertEquals(View.VISIBLE, tab.loadingBinding.loadingRoot.getVisibility());
    }

    /** The messages tab's broadcast entry opens the broadcast list. */
    @Test
    public void broadcastListOpensFromTheMessagesTab() {
        ConversationFragment tab = showTab(ConversationFragment.newInstance());
        tab.getView().findViewById(R.id.tv_group_send).performClick();
        GroupSendListActivity screen = Robolectric.buildActivity(GroupSendListActivity.class, started(GroupSendListActivity.class)).setup().get();
        assertEquals(app.getString(R.string.menu_group_send), screen.getTitle().toString());
    }

    /** Group settings of a group with activity levels on: its row opens my level, read from the stored level rules. */
    @Test
    public void activityLevelOpensFromGroupSettings() throws Exception {
        OIM.getInstance().imCore.setUserId("me");
        GroupEntity group = new GroupEntity();
        group.setGroupId("g1");
        group.setGroupName("Team");
        group.setActiveEnabled(true);
        OIM.getInstance().getGroupInfoManager().saveGroupInfo(group);
        SpManager.getInstance().saveGroupActiveConfig(GsonUtils.getGson().fromJson(
                "{\"dailyLimit\":50,\"actions\":[],\"levels\":[{\"alias\":\"Newcomer\",\"minScore\":0},{\"alias\":\"Regular\",\"minScore\":100}]}",
                GroupActiveConfigurationApi.Result.class));
        // the extras share one hidden key: the last one put (here the group id again) is what each read gets
        GroupChatSettingActivity settings = Robolectric.buildActivity(GroupChatSettingActivity.class,
                GroupChatSettingActivity.createIntent(app, "g1", "Team", "g1")).setup().get();
        await(() -> settings.mBinding.groupActiveLevelTv.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, settings.mBinding.groupActiveLevelTv.getVisibility());
        settings.mBinding.groupActiveLevelTv.performClick();

        // the member's own row is read with the member table's hidden SQL: no score is found, so 0 points
        GroupActiveConfigActivity level = Robolectric.buildActivity(GroupActiveConfigActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("Newcomer", level.mBinding.tvLevelName.getText().toString());
        assertEquals(app.getString(R.string.chat_my_group_active_level_score, 0L), level.mBinding.tvLevelNumber.getText().toString());
    }

    @Test
    public void profileRowOpensTheProfileEditor() {
        login();
        MineFragment tab = showTab(MineFragment.newInstance());
        assertEquals(app.getString(R.string.mine_account, "ann01"), tab.tvAccount.getText().toString());
        tab.getView().findViewById(R.id.tv_mine_profile).performClick();
        // the user info and the uid share the screen's hidden extra key: the uid, put last, is what it holds
        assertEquals("u1", started(ModifyPersonalInfoActivity.class).getStringExtra(""));
    }

    @Test
    public void qrCodeRowOpensMyCode() {
        login();
        MineFragment tab = showTab(MineFragment.newInstance());
        tab.getView().findViewById(R.id.tv_mine_qr_code).performClick();
        QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class, started(QrCodeActivity.class)).setup().get();
        assertEquals(2, qr.qrType);
        assertEquals(app.getString(com.alneno.base.R.string.mine_qr_code_title), qr.mTvCenterTitle.getText().toString());
    }

    @Test
    public void blacklistRowOpensTheBlacklist() {
        login();
        MineFragment tab = showTab(MineFragment.newInstance());
        tab.getView().findViewById(R.id.tv_mine_blacklist).performClick();
        assertEquals("u1", started(BlackListActivity.class).getStringExtra(""));
    }

    @Test
    public void translateRowOpensTheTranslationSettings() {
        MineFragment tab = showTab(MineFragment.newInstance());
        tab.getView().findViewById(R.id.tv_mine_translate).performClick();
        started(TranslateDefaultSettingActivity.class);
    }

    @Test
    public void bulkSendRowOpensTheBulkSendCheck() {
        MineFragment tab = showTab(MineFragment.newInstance());
        tab.getView().findViewById(R.id.tv_mine_test_send).performClick();
        started(TestSendMsgActivity.class);
    }

    /** The cache row shows the cache size; a tap clears it and shows the new size. */
    @Test
    public void cacheRowShowsAndClearsTheCache() throws Exception {
        File cached = new File(app.getCacheDir(), "image.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[300 * 1024]);
        }
        MineFragment tab = showTab(MineFragment.newInstance());
        await(() -> tab.tvCacheSize.getText().length() > 0);
        assertTrue(tab.tvCacheSize.getText().toString(), Double.parseDouble(tab.tvCacheSize.getText().toString()) >= 300);

        tab.getView().findViewById(R.id.ll_mine_cache).performClick();
        String cleared = app.getString(R.string.home_mine_cache_cleared);
        await(() -> cleared.equals(ShownToast.text()) && Double.parseDouble(tab.tvCacheSize.getText().toString()) < 300);
        assertEquals(cleared, ShownToast.text());
        assertFalse(cached.exists());
    }

    /** Logging out asks first; the server's logout request (its header names are hidden, so it fails before
     *  leaving) is followed by clearing the stored login and the login screen. */
    @Test
    public void logoutRowClearsTheLoginAndOpensLogin() throws Exception {
        login();
        MineFragment tab = showTab(MineFragment.newInstance());
        tab.getView().findViewById(R.id.tv_mine_logout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(com.alneno.base.R.id.tv_confirm).performClick();

        await(() -> SpManager.getInstance().getLoginModel() == null);
        assertNull(SpManager.getInstance().getLoginModel());
        started(LoginActivity.class);
    }
}
