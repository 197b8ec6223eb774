package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.client.module.im.chat.pop.MessageMenuPopUp;

import com.alneno.base.ability.CallAbilityManager;
import com.alneno.base.utils.SpManager;
import com.alneno.call.CallAbilityFactory;
import com.alneno.call.CallManager;
import com.alneno.call.activityex.CallGroupAudioActivity;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.db.wcdb.ContactManager;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.model.LoginModel;
import com.alneno.jimsdk.jetim.model.MessageModel;
import com.alneno.jimsdk.jetim.model.content.chat.MsgBaseContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgImageContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgMergeContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgStickersContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgTextContent;
import com.alneno.jimsdk.jetim.utils.OIMMsgBeanConverterUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.drasano.LoganHelper;
import com.owen.im.OIM;
import com.owen.im.internal.connect.core.client.ImClient;
import com.owen.im.internal.connect.db.DBManager;
import com.owen.im.internal.connect.db.SqlConversation;
import com.owen.im.internal.connect.db.SqlGroup;
import com.owen.im.internal.connect.db.SqlGroupMember;
import com.owen.im.internal.connect.db.SqlMessage;
import com.owen.im.internal.connect.http.request.HttpClient;
import com.owen.im.internal.connect.db.model.GroupMember;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.model.message.TextMsgContent;
import com.owen.im.proto.message.IMChatMessage;
import com.owen.im.proto.message.IMMessage;
import com.tencent.wcdb.core.Database;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.EmojiManage;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.MessageMenu;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.view.emoji.EmojiInputFilter;

/** 1:1 chat, group chat, file-assistant chat and the merged-forward viewer, each opened with the intent its caller builds. */
@RunWith(RobolectricTestRunner.class)
public class ConversationScreensTest {
    private Activity host;
    private ServerSocket server;
    private final List<IMMessage> sent = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        LoganHelper.createConfig(app);
        OIM.instance = null;
        OIM oim = OIM.getInstance();
        oim.initWithDefaultConfig(app, (throwable, path) -> throwable instanceof Exception ? (Exception) throwable : new Exception(throwable));
        oim.imCore.setUserId("me");
        // the per-user message store over the shipped schema, in memory (its path is built from a hidden format)
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try (InputStream in = app.getAssets().open("sql/1.sql")) {
            for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                if (!sql.trim().isEmpty()) {
                    db.execSQL(sql);
                }
            }
        }
        DBManager dbm = oim.imCore.getDbManager();
        dbm.database = db;
        dbm.conversationSql = new SqlConversation(db, oim.imCore);
        dbm.messageSql = new SqlMessage(db, oim.imCore);
        dbm.groupSql = new SqlGroup(db, oim.imCore);
        dbm.groupMemberSql = new SqlGroupMember(db, oim.imCore);
        ImClient real = oim.imCore.getImClient();
        oim.imCore.setImClient((ImClient) Proxy.newProxyInstance(ImClient.class.getClassLoader(), new Class[]{ImClient.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendMessage")) {
                        sent.add((IMMessage) args[0]);
                        return null;
                    }
                    return method.invoke(real, args);
                }));
        LoginModel login = new LoginModel();
        login.setUserUID("me");
        SpManager.getInstance().saveLoginModel(login);
        // saving the token after the model writes under the same hidden key: store the model as it stands after login
        SPUtils.getInstance().put("", GsonUtils.toJson(login), true);
        DbManager.getInstance().contactManager = new ContactManager(new Database(new File(app.getCacheDir(), "contacts.db").getPath()));
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        HttpEngine.initialize(app, "http://127.0.0.1:" + server.getLocalPort() + "/");
        HttpClient.setTcpEnabled(false);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        MessageMenu.instance = null;
    }

    /** The 1:1 chat as the app opens it, showing one message: the store's SQL is hidden (blank), so the list is given it. */
    private SingleChatActivity chatShowing(MessageModel message) {
        SingleChatActivity.start(host, "u2", "Bob", "u2-avatar");
        SingleChatActivity chat = open(SingleChatActivity.class);
        chat.messageAdapter.setList(new ArrayList<>(Collections.singletonList(message)));
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    private static View firstRow(RecyclerView list, int id) {
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private static MessageModel message(int type, MsgBaseContent content) {
        MessageModel message = new MessageModel();
        message.setMessageType(type);
        message.setsMsgId("s" + type);
        message.setMessageTypeBaseModel(content);
        return message;
    }

    private <T extends Activity> T open(Class<T> cls) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The extras share one hidden key, so the chat reads the last one (the avatar) as its friend id; a typed text goes to the IM client. */
    @Test
    public void singleChatSendsTypedTextToTheImClient() {
        SingleChatActivity.start(host, "u2", "Bob", "u2-avatar");
        SingleChatActivity chat = open(SingleChatActivity.class);
        // the message clock keeps a long under the same hidden key: clear the login model read at opening
        SPUtils.getInstance().remove("", true);
        chat.mBinding.etChatInput.setText(" hello ");
        chat.mBinding.tvChatSend.performClick();

        assertEquals(1, sent.size());
        IMChatMessage message = sent.get(0).getChatMessage();
        assertEquals("me", message.getFrom());
        assertEquals("u2-avatar", message.getTo());
        assertEquals(IMChatMessage.MessageType.TextMessage, message.getMType());
        assertEquals("", chat.mBinding.etChatInput.getText().toString());
    }

    /** The file assistant hides the call buttons; its settings open the 1:1 chat settings. */
    @Test
    public void fileHelperChatOpensWithoutCallsAndOpensItsSettings() {
        FileHelperChatActivity.start(host, "helper", "File assistant", "tip");
        FileHelperChatActivity chat = open(FileHelperChatActivity.class);
        assertEquals("tip", chat.mBinding.tvNickname.getText().toString());
        assertEquals(View.GONE, chat.mBinding.chatBottomBar.getVoiceCallMenuWidget().getVisibility());

        chat.mBinding.ivChatManage.performClick();
        assertEquals(SingleChatManageActivity.class.getName(),
                shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    /** A searched message older than the newest page: the chat reads further pages until it holds that message. */
    @Test
    public void chatOpenedAtAnOldMessageLoadsUpToIt() {
        List<MsgBean> stored = new ArrayList<>();
        for (int i = 0; i < 45; i++) {
            MsgBean bean = new MsgBean(MsgBean.DISPLAYTYPE_TXT);
            bean.setClientSeq("c" + i);
            bean.setTextMsgContent(TextMsgContent.obtain("m" + i));
            stored.add(bean);
        }
        DBManager dbm = OIM.getInstance().imCore.getDbManager();
        // the store's SQL is hidden (blank): it answers with the newest messages, oldest first
        dbm.messageSql = new SqlMessage(dbm.database, OIM.getInstance().imCore) {
            @Override
            public List<MsgBean> queryMessages(String receiver, int limit) {
                return new ArrayList<>(stored.subList(Math.max(0, stored.size() - limit), stored.size()));
            }
        };
        SingleChatActivity chat = chatShowing(message(0, MsgTextContent.obtain("hi")));
        MessageModel searched = OIMMsgBeanConverterUtils.convert(stored.get(3));

        chat.loadMessages(true, searched);
        // pages of 20: the third read holds all 45, the searched one fourth from the oldest
        assertEquals(45, chat.messageAdapter.getData().size());
        assertEquals("c3", chat.messageAdapter.getData().get(3).getClientSeq());
    }

    /** The extras share one hidden key, so the viewer finds no session and message ids: it says so and closes. */
    @Test
    public void forwardDetailWithoutItsIdsCloses() {
        ForwardDetailActivity.startFirstLevel(host, "u2", "m1", false);
        ForwardDetailActivity viewer = open(ForwardDetailActivity.class);
        assertTrue(viewer.isFinishing());
    }

    /** A long press on a received text shows the entries MessageMenu allows it; copy puts the text on the clipboard. */
    @Test
    public void longPressOnTextShowsItsMenuAndCopies() {
        // a received text as the IM SDK stores it (send status 3), handed on by the converter
        MsgBean received = new MsgBean(MsgBean.DISPLAYTYPE_TXT);
        received.setMessageType(0);
        received.setsMsgId("s0");
        received.setSendStatus(3);
        received.setTextMsgContent(TextMsgContent.obtain("see you"));
        MessageModel text = OIMMsgBeanConverterUtils.convert(received);
        SingleChatActivity chat = chatShowing(text);

        firstRow(chat.mBinding.rvChatMessage, R.id.content_tv).performLongClick();
        LinearLayout entries = MessageMenu.getInstance().getPopUp().findViewById(R.id.ll_message_menu);
        // the link pattern is hidden (blank) and so matches in every text: "open link" is offered too
        assertEquals(4, entries.getChildCount());
        assertEquals(chat.getString(R.string.copy), ((TextView) entries.getChildAt(0)).getText().toString());
        assertEquals(chat.getString(R.string.chat_menu_reply), ((TextView) entries.getChildAt(1)).getText().toString());
        assertEquals(chat.getString(R.string.chat_menu_open_link), ((TextView) entries.getChildAt(2)).getText().toString());
        assertEquals(chat.getString(R.string.chat_menu_delete), ((TextView) entries.getChildAt(3)).getText().toString());

        entries.getChildAt(0).performClick();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("see you", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MessageMenu.getInstance().getPopUp());
    }

    /** "Reply" shows the quoted message over the input; the next text goes to the IM client referring to it. */
    @Test
    public void replySendsTheNextTextReferringToTheMessage() {
        MessageModel text = message(0, MsgTextContent.obtain("see you"));
        text.setMsgStatus(3);
        SingleChatActivity chat = chatShowing(text);
        // the message clock keeps a long under the same hidden key: clear the login model read at opening
        SPUtils.getInstance().remove("", true);

        firstRow(chat.mBinding.rvChatMessage, R.id.content_tv).performLongClick();
        LinearLayout entries = MessageMenu.getInstance().getPopUp().findViewById(R.id.ll_message_menu);
        entries.getChildAt(1).performClick();
        assertTrue(chat.mBinding.tvTips.getText().toString().endsWith("see you"));

        chat.mBinding.etChatInput.setText("ok");
        chat.mBinding.tvChatSend.performClick();
        assertEquals(1, sent.size());
        assertEquals("s0", sent.get(0).getChatMessage().getReferenceMsgId());
        assertEquals("", chat.mBinding.tvTips.getText().toString());
    }

    /** The emoji button opens the panel with EmojiManage's emojis; a tap types the emoji's code at the cursor. */
    @Test
    public void emojiPanelTypesTheTappedEmoji() {
        String hidden = EmojiInputFilter.emojiCodes[0];
        // the emoji codes are hidden (blank): a made-up code for the first one
        EmojiInputFilter.emojiCodes[0] = "[smile]";
        try {
            EmojiManage.getInstance().loadEmojis();
            SingleChatActivity chat = chatShowing(message(0, MsgTextContent.obtain("hi")));
            chat.mBinding.etChatInput.setText("ok ");
            chat.mBinding.etChatInput.setSelection(3);

            chat.mBinding.ivChatEmoji.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, chat.mBinding.emojiPateLayout.getVisibility());
            chat.mBinding.rvEmoji.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertEquals("ok [smile]", chat.mBinding.etChatInput.getText().toString());
        } finally {
            EmojiInputFilter.emojiCodes[0] = hidden;
            EmojiManage.getInstance().clear();
        }
    }

    /** An image message shows its picture (from the local file) in place of its text. */
    @Test
    public void imageMessageShowsItsImage() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MsgImageContent content = new MsgImageContent();
        content.setLocalPath(png.getPath());
        SingleChatActivity chat = chatShowing(message(1, content));

        ImageView image = (ImageView) firstRow(chat.mBinding.rvChatMessage, R.id.content_iv);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, firstRow(chat.mBinding.rvChatMessage, R.id.content_tv).getVisibility());
        for (int i = 0; i < 250 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
    }

    /** A merged-forward message's tap opens its viewer; a sticker's tap opens its pack, each with its start's extras. */
    @Test
    public void mergedForwardAndStickerTapsOpenTheirScreens() {
        SingleChatActivity chat = chatShowing(message(18, MsgMergeContent.obtain("Chat with Bob", new ArrayList<>())));
        firstRow(chat.mBinding.rvChatMessage, R.id.content_tv).performClick();
        Intent forward = shadowOf(chat).getNextStartedActivity();
        assertEquals(ForwardDetailActivity.class.getName(), forward.getComponent().getClassName());
        // the extras share one hidden key: the depth, put last, is what is kept
        assertEquals(1, forward.getIntExtra("", 0));

        chat.messageAdapter.setList(new ArrayList<>(Collections.singletonList(
                message(12, MsgStickersContent.obtain("st1", "set1", "a.png", "a.png", 1, 1, 1, true)))));
        shadowOf(Looper.getMainLooper()).idle();
        firstRow(chat.mBinding.rvChatMessage, R.id.content_iv).performClick();
        Intent pack = shadowOf(chat).getNextStartedActivity();
        assertEquals(StickersPackageActivity.class.getName(), pack.getComponent().getClassName());
        assertEquals("u2-avatar", pack.getStringExtra(""));
    }

    private static GroupMember member(String uid, String nickname) {
        GroupMember member = new GroupMember();
        member.setUserUid(uid);
        member.setUserNickname(nickname);
        return member;
    }

    /** The group chat as the messages tab opens it; the member store's SQL is hidden (blank), so it is given two members. */
    private GroupChatActivity groupChat() {
        DBManager dbm = OIM.getInstance().imCore.getDbManager();
        dbm.groupMemberSql = new SqlGroupMember(dbm.database, OIM.getInstance().imCore) {
            @Override
            public List<GroupMember> queryAllMembers(String gid) {
                return "g1".equals(gid) ? Arrays.asList(member("u3", "Carol"), member("u4", "Dave")) : new ArrayList<>();
            }
        };
        // the extras share one hidden key: the last one put (here the group id again) is the chat's id
        GroupChatActivity.start(host, "g1", "Team", "g1");
        return open(GroupChatActivity.class);
    }

    /** Waits for the member search on the IM SDK's group pool to hand its result to the main thread. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** A member's avatar opens the profile screen for that member, as the 1:1 chat does. */
    @Test
    public void groupAvatarTapOpensTheMembersProfile() {
        GroupChatActivity chat = groupChat();
        MessageModel text = message(0, MsgTextContent.obtain("hi all"));
        text.setSenderId("u3");
        chat.messageAdapter.setList(new ArrayList<>(Collections.singletonList(text)));
        shadowOf(Looper.getMainLooper()).idle();

        firstRow(chat.mBinding.rvChatMessage, R.id.avatar_iv).performClick();
        Intent profile = shadowOf(chat).getNextStartedActivity();
        // the profile screen's action and its uid key are hidden (blank) strings of the first commit
        assertEquals("", profile.getAction());
        assertEquals("u3", profile.getStringExtra(""));
    }

    /** Typing "@" lists the group's members; a pick puts the mention into the input. */
    @Test
    public void groupAtListsTheMembersAndInsertsThePick() throws Exception {
        GroupChatActivity chat = groupChat();
        EditText input = chat.mBinding.etChatInput;
        input.setText("hi ");
        input.setSelection(3);
        input.getText().insert(3, "@");
        settle();

        RecyclerView list = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.rv);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        assertEquals("hi @Dave ", input.getText().toString());
    }

    /** The voice call button starts a group call with the group's members and opens the group voice page. */
    @Test
    public void groupCallButtonOpensTheGroupCallPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        // as the application does at start: the app SDK's config carries the context
        com.alneno.jimsdk.jetim.JIMSdk.getInstance().getConfigManager().setConfig(new com.alneno.jimsdk.jetim.ConfigEntity().setContext(app));
        // MainActivity.initCallAbility binds the engine named by the server's (hidden) type
        CallAbilityManager.getInstance().bindOnCallAbilityListener(CallAbilityFactory.INSTANCE.getCallAbilityListener("", 1L));
        try {
            GroupChatActivity chat = groupChat();
            chat.mBinding.chatBottomBar.getVoiceCallMenuWidget().performClick();
            settle();

            assertEquals(CallGroupAudioActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
            assertEquals("g1", CallManager.INSTANCE.getChatId());
            assertTrue(CallManager.INSTANCE.isGroupCall());
            assertEquals(3, CallManager.INSTANCE.getCallMembers().size());
        } finally {
            CallAbilityManager.getInstance().release();
        }
    }
}
