package com.alneno.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alneno.base.ability.CallAbilityManager;
import com.alneno.base.utils.SpManager;
import com.alneno.call.activityex.CallGroupVideoActivity;
import com.alneno.call.activityex.CallParentActivity;
import com.alneno.call.activityex.CallSingleAudioActivity;
import com.alneno.call.activityex.CallSingleVideoActivity;
import com.alneno.call.databinding.ActivityCallParentBinding;
import com.alneno.call.entity.CallMemberExEntity;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.model.LoginModel;
import com.blankj.utilcode.util.Utils;
import com.owen.im.OIM;
import com.owen.im.internal.connect.http.request.HttpClient;
import com.owen.im.internal.model.message.call.BizCallEvent;
import com.owen.im.internal.model.message.call.CallMemberDTO;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/** The call feature as the app joins it: CallAbilityFactory's listener bound into CallAbilityManager. */
@RunWith(RobolectricTestRunner.class)
public class CallAbilityTest {
    private HttpServer server;
    private CallAbilityListenerImpl listener;
    private Activity chat;
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // as the application does at start: the app SDK's config carries the context
        com.alneno.jimsdk.jetim.JIMSdk.getInstance().getConfigManager().setConfig(new com.alneno.jimsdk.jetim.ConfigEntity().setContext(app));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        HttpClient.setTcpEnabled(false);
        HttpEngine.initialize(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        LoginModel self = new LoginModel();
        self.setUserUID("me");
        self.setNickname("Me");
        SpManager.getInstance().saveLoginModel(self);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        // MainActivity.initCallAbility: the server's engine type (hidden here) and the engine's app id.
        listener = (CallAbilityListenerImpl) CallAbilityFactory.INSTANCE.getCallAbilityListener("", 1L);
        CallAbilityManager.getInstance().bindOnCallAbilityListener(listener);
        if (OIM.getInstance().getMessageManager() == null) {
            OIM.getInstance().initWithDefaultConfig(app, (throwable, path) -> new Exception(throwable));
        }
        OIM.getInstance().getMessageManager().setAudioAndVideoCallListener(listener);
        chat = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        CallAbilityManager.getInstance().release();
        server.stop(0);
    }

    private static BizCallEvent event(int status, int chatType, String initiator, String... operated) {
        BizCallEvent e = new BizCallEvent();
        e.setStatus(status);
        e.setChatType(chatType);
        e.setCallType(1);
        e.setCallId("c1");
        e.setChatId("g1");
        e.setRoomId("r1");
        e.setToken("t");
        e.setInitiatorId(initiator);
        e.setOperatorId(initiator);
        List<CallMemberDTO> users = new ArrayList<>();
        for (String id : operated) {
            CallMemberDTO m = new CallMemberDTO();
            m.setId(id);
            m.setName(id.toUpperCase());
            users.add(m);
        }
        e.setOperatedUsers(users);
        CallMemberDTO inviter = new CallMemberDTO();
        inviter.setId(initiator);
        inviter.setName("Boss");
        e.setRoomUsers(Collections.singletonList(inviter));
        return e;
    }

    /** Signalling hands a call event to the bound listener on the main thread. */
    private static void signal(BizCallEvent event) {
        OIM.getInstance().getMessageManager().dispatchCallEvent(event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextPage() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(chat).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Job 1: a chat starts a single video call: the call is set up as the caller's and the video page opens. */
    @Test
    public void startCallFromChatOpensSingleVideoPage() {
        assertTrue(CallAbilityManager.getInstance().startCall("friend", "Friend", "", true));
        assertEquals(CallSingleVideoActivity.class.getName(), nextPage());
        assertEquals(CallManager.CALL_START_STATUS_REQUEST, (int) CallManager.INSTANCE.getCallStartStatus());
        assertEquals("friend", CallManager.INSTANCE.getCallSingleMember().getId());
        assertTrue(CallManager.INSTANCE.isVideo());
    }

    /**
     * Opens the page that the call manager started: BaseActivity gives it the parent binding. The child layout's
     * inflate method is named by a hidden (blank) string, so no child binding is made and opening stops where
     * initView adds it, before the call request.
     */
    private void openPageOnParentBinding(Class<? extends Activity> page) {
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(page, next);
        CallParentActivity<?> activity = (CallParentActivity<?>) controller.get();
        assertThrows(IllegalArgumentException.class, controller::create);
        assertTrue(activity.mBinding instanceof ActivityCallParentBinding);
        assertEquals(0, requests.get());
        CallManager.INSTANCE.release();
    }

    /** Job 1b: the single audio, single video and group video pages each open on the parent binding. */
    @Test
    public void callPagesOpenOnTheParentBinding() {
        assertTrue(CallAbilityManager.getInstance().startCall("friend", "Friend", "", false));
        openPageOnParentBinding(CallSingleAudioActivity.class);
        assertTrue(CallAbilityManager.getInstance().startCall("friend", "Friend", "", true));
        openPageOnParentBinding(CallSingleVideoActivity.class);
        CallManager.INSTANCE.init("g1", true, true, "me", "Me", "", CallManager.CALL_START_STATUS_REQUEST);
        CallManager.INSTANCE.startCallPage();
        openPageOnParentBinding(CallGroupVideoActivity.class);
    }

    /**
     * Job 2: signalling reaches the bound listener, which reads the signed-in user from SpManager's login model.
     * Its preference key is a hidden (blank) string here, and saveLoginModel's setImToken(null) writes the same
     * key, so no user is read: an invite naming me, and a cancel, end in the listener's early return.
     */
    @Test
    public void incomingSignalsEndWithoutTheSignedInUser() {
        assertNull(SpManager.getInstance().getLoginModel());
        signal(event(1, 2, "boss", "me"));
        assertNull(nextPage());
        assertNull(CallManager.INSTANCE.getCallId());
        assertNull(CallManager.INSTANCE.getSelfMember());
        signal(event(2, 1, "boss"));
        assertNull(CallManager.INSTANCE.getCallId());
    }

    /** Job 3: a started call logs into the room and counts its duration; three failed heartbeats force the end. */
    @Test
    public void inCallHeartbeatFailuresForceEnd() throws Exception {
        assertTrue(CallAbilityManager.getInstance().startCall("friend", "Friend", "", false));
        assertEquals(CallSingleAudioActivity.class.getName(), nextPage());
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        CallManager.INSTANCE.bindCallManagerEvent(new CallManagerEvent() {
            @Override public void onCallMemberAdd(List<CallMemberExEntity> members) { }
            @Override public void onCallMemberStatusUpdate(CallMemberExEntity member) { }
            @Override public void onCallMemberDel(CallMemberExEntity member) { }
            @Override public void onSingleConfirm() { }
            @Override public void onCallStart() { seen.add("start"); }
            @Override public void onUpdateDuring(long during) { seen.add("during"); }
            @Override public void onCallForceEnd(int callEnd) { seen.add("end" + callEnd); }
        });
        CallManager.INSTANCE.realStartCall();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seen.contains("start"));
        // the engine starts on the front camera and says so
        assertTrue(CallManager.INSTANCE.getMCallEngine().isUseFrontCamera());
        // my id comes from the unreadable login model: blank, so the engine publishes no stream for it
        assertEquals("", CallManager.INSTANCE.getSelfMember().getId());
        assertEquals(1, CallManager.INSTANCE.getSelfMember().getStatus());

        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(seen.contains("during"));
        assertFalse(seen.contains("end" + CallManager.CALL_END_REASON_HEARTBEAT_FAIL));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(seen.contains("end" + CallManager.CALL_END_REASON_HEARTBEAT_FAIL));
    }
}
