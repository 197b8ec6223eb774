package com.owen.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.blankj.utilcode.util.Utils;
import com.drasano.LoganHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.owen.im.callback.interfaces.GroupGetMemberInfoListener;
import com.owen.im.callback.interfaces.HistoryMessageCallback;
import com.owen.im.encrypt.MessageProtocolHeader;
import com.owen.im.internal.connect.db.DBManager;
import com.owen.im.internal.connect.db.SqlGroup;
import com.owen.im.internal.connect.db.SqlGroupMember;
import com.owen.im.internal.connect.db.SqlMessage;
import com.owen.im.internal.connect.db.model.GroupEntity;
import com.owen.im.internal.connect.db.model.GroupMember;
import com.owen.im.internal.connect.http.task.GetChatHistoryMessageTask;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.core.client.ImClient;
import com.owen.im.internal.connect.db.SqlConversation;
import com.owen.im.internal.connect.db.model.ConversationEntity;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.connect.http.exception.FailHttpRequestException;
import com.owen.im.internal.connect.http.request.RequestParams;
import com.owen.im.internal.connect.http.mode.FindMessageBean;
import com.owen.im.internal.connect.http.request.TcpHttpClient;
import com.owen.im.internal.listener.ConfigUpdateListener;
import com.owen.im.internal.listener.ConnectListener;
import com.owen.im.internal.listener.FriendStatusChangeListener;
import com.owen.im.internal.listener.PreprocessingCallback;
import com.owen.im.internal.listener.SendMessageListener;
import com.owen.im.internal.model.message.TextMsgContent;
import com.owen.im.net.listener.bean.MethodManager;
import com.owen.im.net.listener.manager.NetworkManager;
import com.owen.im.net.listener.util.NetType;
import com.owen.im.proto.message.DelGroupNotice;
import com.owen.im.proto.message.FriendConfirmMessage;
import com.owen.im.proto.message.IMChatMessage;
import com.owen.im.proto.message.IMChatMessageACK;
import com.owen.im.proto.message.IMMessage;
import com.owen.im.proto.message.IMServerMessage;
import com.owen.im.proto.message.UserTranslateConfigUploadMessage;
import com.owen.im.utils.HistoryMessageUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** The IM SDK's jobs, each reached from OIM.getInstance() as the app joins it. */
@RunWith(RobolectricTestRunner.class)
public class OIMTest {

    private OIM oim;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        LoganHelper.createConfig(app);
        OIM.instance = null;
        oim = OIM.getInstance();
        oim.initWithDefaultConfig(app, (throwable, path) -> throwable instanceof Exception ? (Exception) throwable : new Exception(throwable));
        oim.imCore.setUserId("me");
    }

    /** A client that records what it is handed (the netty client's own path logs through SDKLogger, see report). */
    private List<IMMessage> recordingClient() {
        List<IMMessage> sent = new CopyOnWriteArrayList<>();
        ImClient real = oim.imCore.getImClient();
        oim.imCore.setImClient((ImClient) Proxy.newProxyInstance(ImClient.class.getClassLoader(), new Class[]{ImClient.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendMessage")) {
                        sent.add((IMMessage) args[0]);
                        return null;
                    }
                    return method.invoke(real, args);
                }));
        return sent;
    }

    @Test
    public void messageBuiltHandedToTheClientAndAcked() {
        List<IMMessage> sent = recordingClient();
        List<MsgBean> succeeded = new CopyOnWriteArrayList<>();
        oim.getMessageManager().addSendMessageListener("u2", new SendMessageListener() {
            @Override
            public void onPreprocess(MsgBean msg, PreprocessingCallback callback) {
            }

            @Override
            public void onSendSuccess(MsgBean msg) {
                succeeded.add(msg);
            }

            @Override
            public void onSendFailed(MsgBean msg, Throwable cause) {
                fail("acked: " + cause);
            }
        });
        MsgBean msg = MsgBean.obtainTextMsg("u2", 0, TextMsgContent.obtain("hello"));
        oim.getMessageManager().sendMessage(msg);

        assertEquals(1, sent.size());
        IMChatMessage chat = sent.get(0).getChatMessage();
        assertEquals(IMMessage.DataType.IMChatMessage, sent.get(0).getDataType());
        assertEquals("me", chat.getFrom());
        assertEquals("u2", chat.getTo());
        assertEquals(msg.getClientSeq(), chat.getMsgId());
        assertEquals("hello", chat.getTextMessage().getContent());

        // the server's ACK for that message id completes the send
        oim.getMessageManager().sendSuccess(sent.get(0), IMChatMessageACK.newBuilder()
                .setAckMsgId(chat.getMsgId()).setMsgId(chat.getMsgId()).setSMsgId("s-1").setSendTime(42L).build());
        assertEquals(Collections.singletonList(msg), succeeded);
        assertEquals(MsgBean.SEND_STATUS_YES, msg.getSendStatus());
        assertEquals("s-1", msg.getsMsgId());
        // a second ACK for the same id is not a second success
        oim.getMessageManager().sendSuccess(sent.get(0), IMChatMessageACK.newBuilder().setMsgId(chat.getMsgId()).build());
        assertEquals(1, succeeded.size());
    }

    @Test
    public void serverMessageReachesTheRegisteredListener() {
        List<String> added = new CopyOnWriteArrayList<>();
        oim.getMessageManager().addFriendStatusChangeListener(new FriendStatusChangeListener() {
            @Override
            public void onFriendAdded(String friendId) {
                added.add(friendId);
            }

            @Override
            public void onFriendDeleted(String friendId) {
            }

            @Override
            public void onFriendBlocked(String friendId) {
            }

            @Override
            public void onFriendRemarkChanged(String friendId, String remark) {
            }
        });
        IMMessage message = IMMessage.newBuilder().setDataType(IMMessage.DataType.IMServerMessage)
                .setServerMessage(IMServerMessage.newBuilder().setSMsgType(IMServerMessage.ServerMsgType.FriendConfirmMessage)
                        .setFriendConfirmMessage(FriendConfirmMessage.newBuilder().setUid("friend-7")))
                .build();
        oim.imCore.getImClient().getDispatcher().receiveMessage(message);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("friend-7"), added);
    }

    /**
     * The translate-config and pinned-message server messages reach their listeners. (The online-status and
     * operation messages' protobuf message info is hidden: they can be neither built nor parsed here.)
     */
    @Test
    public void serverMessagesReachTheirListenerLists() {
        List<String> got = new CopyOnWriteArrayList<>();
        oim.getMessageManager().addConfigUpdateListener(new ConfigUpdateListener() {
            @Override public void onTranslateConfigUpdated(UserTranslateConfigUploadMessage config) { got.add("translate:" + config.getDialogId()); }
            @Override public void onConfigSynced() { }
            @Override public void onConfigUpdateFailed() { }
        });
        oim.getMessageManager().setOnMsgTopChangeListener(conversationId -> got.add("top:" + conversationId));

        ImClient.IDispatcher dispatcher = oim.imCore.getImClient().getDispatcher();
        dispatcher.receiveMessage(server(IMServerMessage.newBuilder().setSMsgType(IMServerMessage.ServerMsgType.UserTranslateConfigUploadMessage)
                .setUserTranslateConfigUploadMessage(UserTranslateConfigUploadMessage.newBuilder().setDialogId("d1"))));
        dispatcher.receiveMessage(server(IMServerMessage.newBuilder().setSMsgType(IMServerMessage.ServerMsgType.DialogUserMessageTop)
                .setFrom("u3").setTo("me")));
        ShadowLooper.idleMainLooper();
        assertEquals(java.util.Arrays.asList("translate:d1", "top:u3"), got);
    }

    private static IMMessage server(IMServerMessage.Builder message) {
        return IMMessage.newBuilder().setDataType(IMMessage.DataType.IMServerMessage).setServerMessage(message).build();
    }

    @Test
    public void conversationSavedAndQueried() throws Exception {
        useMemoryDb();
        IMCore core = oim.imCore;
        ConversationEntity older = new ConversationEntity();
        older.setPeerUid("u1");
        older.setDialogTime(100L);
        older.setUnReadCount(2);
        ConversationEntity newer = new ConversationEntity();
        newer.setPeerUid("g1");
        newer.setDialogType(1);
        newer.setDialogTime(200L);
        newer.setUnReadCount(3);
        newer.setDnd(true);
        core.getDbManager().getConversationSql().saveAll(java.util.Arrays.asList(older, newer));

        assertEquals(2L, core.getDbManager().getConversationSql().getConversationCount());
        assertEquals("g1", core.getDbManager().getConversationSql().queryConversations(-1L, 10, 0L).get(0).getPeerUid());
        // do-not-disturb conversations do not count towards the unread total
        assertEquals(2, core.getDbManager().getConversationSql().getAllUnReadCount());
        assertEquals("draft", core.getDbManager().getConversationSql().updateDraft("u1", "draft").getDraft());
        assertEquals(1, oim.getConversationManager().getConversation("u1").getDialogTime() == 100L ? 1 : 0);
        assertNull(oim.getConversationManager().getConversation("nobody"));
    }

    @Test
    public void rpcCarriesItsParamsOverTheSocket() {
        List<IMMessage> sent = recordingClient();
        oim.setTimeout(300);
        assertEquals(300L, TcpHttpClient.timeoutMillis);
        oim.getConnectionManager().connectState = 1;
        AtomicReference<String> body = new AtomicReference<>();
        TcpHttpClient.addRequestInterceptor("test", (method, path, b, headers) -> body.set(b));
        RequestParams params = RequestParams.obtain();
        params.setPath("/im/test");
        params.addParam("userUid", "u1");
        params.getHeaders().put("h", "v");
        try {
            TcpHttpClient.executeSync(params, new TypeToken<Object>() {
            });
            fail("no response expected");
        } catch (Exception e) {
            // connectivity is looked up under a hidden service name: the wait ends in the code's ConnectException path
            assertTrue(e.toString(), e instanceof java.net.ConnectException || e instanceof FailHttpRequestException);
        } finally {
            TcpHttpClient.clearRequestInterceptors();
        }
        assertEquals("{\"userUid\":\"u1\"}", body.get());
        assertEquals(IMMessage.DataType.RequestMessage, sent.get(0).getDataType());
        assertEquals("/im/test", sent.get(0).getRequestMessage().getPath());
        assertEquals("{\"userUid\":\"u1\"}", sent.get(0).getRequestMessage().getBody());
        assertEquals("v", sent.get(0).getRequestMessage().getHeadersMap().get("h"));
        // the params object is recycled for reuse once sent
        assertTrue(params.getParams().isEmpty());
    }

    @Test
    public void connectStoresTheNodeAndStopsAtTheNetworkListenerCheck() throws Exception {
        List<Integer> statuses = new CopyOnWriteArrayList<>();
        oim.getConnectionManager().addListener(new ConnectListener() {
            @Override
            public void onStatusChange(int status) {
                statuses.add(status);
            }

            @Override
            public void onDisconnect(int method, String errMsg) {
            }
        });
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            String node = "127.0.0.1:" + server.getLocalPort();
            try {
                oim.getConnectionManager().connectWithNodes("token", Collections.singletonList(node));
                fail("the @Network return type is checked against a hidden name");
            } catch (RuntimeException expected) {
                // NetworkManager.register's own error path, before the reconnect task starts
            }
            assertEquals(node, oim.imCore.getDefaultAddress());
            server.setSoTimeout(1500);
            try (Socket ignored = server.accept()) {
                fail("no connection is made");
            } catch (java.net.SocketTimeoutException expected) {
            }
        } finally {
            oim.getConnectionManager().close2();
        }
        ShadowLooper.idleMainLooper();
        assertTrue(statuses.toString(), statuses.isEmpty());
        assertEquals(0, oim.getConnectionManager().getConnectState());
    }

    /** The per-user DB over the shipped schema (its path is built from a hidden format: opened in memory here). */
    private void useMemoryDb() throws Exception {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("sql/1.sql")) {
            for (String sql : new String(readAll(in), StandardCharsets.UTF_8).split(";")) {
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
    }

    /**
     * History: local messages first (the message tables' SQL is hidden: the read ends in its logged error path,
     * empty), then the server's pages asked over the socket; unanswered, the local read is handed over again.
     */
    @Test
    public void historyReadsLocalThenAsksTheServer() throws Exception {
        useMemoryDb();
        List<IMMessage> sent = recordingClient();
        oim.setTimeout(300);
        oim.getConnectionManager().connectState = 1;
        List<String> calls = new CopyOnWriteArrayList<>();
        OIMCenter.getInstance().setHistoryCallback("u2", new HistoryMessageCallback() {
            @Override public void onHistoryMessages(List<MsgBean> messages, boolean newer) { calls.add(messages.size() + ":" + newer); }
            @Override public void onLoadComplete() { calls.add("complete"); }
            @Override public void onSyncedMessages(List<MsgBean> messages, int status) { calls.add("synced"); }
            @Override public void onMessages(List<MsgBean> messages, int status) { }
        });
        try {
            new GetChatHistoryMessageTask(oim.imCore, "u2", false, false, null, 0, 1).run();
        } finally {
            OIMCenter.getInstance().setHistoryCallback("u2", null);
        }
        assertEquals(java.util.Arrays.asList("0:true", "complete", "0:false"), calls);
        assertEquals(1, sent.size());
        assertEquals(IMMessage.DataType.RequestMessage, sent.get(0).getDataType());

        // a group-shock row from the server keeps its shock body
        FindMessageBean.RowsBean row = new Gson().fromJson("{\"msgId\":\"m1\",\"fromUid\":\"u2\",\"nick\":\"\",\"icon\":\"\","
                + "\"toUid\":\"me\",\"smsgId\":\"s1\",\"referenceMsgId\":\"\",\"mtype\":15,\"body\":\"{}\"}", FindMessageBean.RowsBean.class);
        assertEquals(IMChatMessage.MessageBodyCase.GROUPSHOCK, HistoryMessageUtil.rowToChatMessage(row, "me", 0).getMessageBodyCase());
    }

    /** Groups: a group saved through GroupInfoManager reads back with its update; a member's info asked over RPC ends in onFail. */
    @Test
    public void groupSavedAndMemberInfoAsked() throws Exception {
        useMemoryDb();
        GroupEntity group = new GroupEntity();
        group.setGroupId("g1");
        group.setGroupName("Team");
        oim.getGroupInfoManager().saveGroupInfo(group);
        oim.getGroupInfoManager().updateGroupName("g1", "Team B");
        assertEquals("Team B", oim.getGroupInfoManager().getGroupInfo("g1").getGroupName());
        assertNull(oim.getGroupInfoManager().getGroupInfo("g2"));
        // the server's notice-deleted message clears the stored notice
        group.setGroupNotice(new GroupEntity.GroupNoticeDTO());
        oim.getGroupInfoManager().saveGroupInfo(group);
        oim.imCore.getImClient().getDispatcher().receiveMessage(server(IMServerMessage.newBuilder()
                .setSMsgType(IMServerMessage.ServerMsgType.DelGroupNotice).setDelGroupNotice(DelGroupNotice.newBuilder().setGid("g1"))));
        ShadowLooper.idleMainLooper();
        assertNull(oim.getGroupInfoManager().getGroupInfo("g1").getGroupNotice());

        List<IMMessage> sent = recordingClient();
        oim.setTimeout(300);
        oim.getConnectionManager().connectState = 1;
        List<String> result = new CopyOnWriteArrayList<>();
        oim.getGroupMemberManager().fetchMemberInfo("g1", "u2", new GroupGetMemberInfoListener() {
            @Override public void onSuccess(GroupMember groupMember) { result.add("ok"); }
            @Override public void onFail(int code, String msg) { result.add("fail" + code); }
        });
        for (int i = 0; i < 100 && result.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Collections.singletonList("fail-1"), result);
        assertEquals(IMMessage.DataType.RequestMessage, sent.get(0).getDataType());
    }

    /** A frame header with no body is passed over, and the frame after it is read. */
    @Test
    public void frameAfterAnEmptyHeaderIsRead() {
        byte[] magic = "magic-01".getBytes(StandardCharsets.UTF_8);
        ByteBuf buf = Unpooled.buffer();
        MessageProtocolHeader.create(magic, new byte[0], new byte[0]).writeTo(buf);
        MessageProtocolHeader.create(magic, "hi".getBytes(StandardCharsets.UTF_8), new byte[0]).writeTo(buf);
        assertNull(MessageProtocolHeader.readFrom(buf, magic));
        assertEquals("hi", new String(MessageProtocolHeader.readFrom(buf, magic).getMessageBody(), StandardCharsets.UTF_8));
    }

    /**
     * A network change reaches an AUTO listener every time, and a Wi-Fi one only on Wi-Fi. (register checks the
     * method's return type against a hidden name, so the listeners are put in as register would.)
     */
    @Test
    public void networkChangeReachesTheListenersOfItsType() throws Exception {
        NetworkManager manager = NetworkManager.getInstance();
        Method method = NetListener.class.getMethod("onNetChanged", NetType.class);
        NetListener any = new NetListener();
        NetListener wifi = new NetListener();
        manager.listeners.put(any, new ArrayList<>(Collections.singletonList(new MethodManager(NetType.class, NetType.AUTO, method))));
        manager.listeners.put(wifi, new ArrayList<>(Collections.singletonList(new MethodManager(NetType.class, NetType.WIFI, method))));
        try {
            manager.dispatchNetType(NetType.TYPE4G);
            manager.dispatchNetType(NetType.WIFI);
        } finally {
            manager.listeners.remove(any);
            manager.listeners.remove(wifi);
        }
        assertEquals(java.util.Arrays.asList(NetType.TYPE4G, NetType.WIFI), any.got);
        assertEquals(Collections.singletonList(NetType.WIFI), wifi.got);
    }

    public static class NetListener {
        final List<NetType> got = new CopyOnWriteArrayList<>();

        public void onNetChanged(NetType type) {
            got.add(type);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
