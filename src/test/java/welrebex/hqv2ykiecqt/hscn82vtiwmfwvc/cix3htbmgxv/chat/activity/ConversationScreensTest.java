package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alneno.base.utils.SpManager;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.db.wcdb.ContactManager;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.model.LoginModel;
import com.blankj.utilcode.util.Utils;
import com.drasano.LoganHelper;
import com.owen.im.OIM;
import com.owen.im.internal.connect.core.client.ImClient;
import com.owen.im.internal.connect.http.request.HttpClient;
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

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** 1:1 chat, file-assistant chat and the merged-forward viewer, each opened with the intent its caller builds. */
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
        DbManager.getInstance().contactManager = new ContactManager(new Database(new File(app.getCacheDir(), "contacts.db").getPath()));
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        HttpEngine.initialize(app, "http://127.0.0.1:" + server.getLocalPort() + "/");
        HttpClient.setTcpEnabled(false);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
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

    /** No stored merged message under the keys it is opened with: the viewer closes. */
    @Test
    public void forwardDetailWithoutTheMessageTellsAndCloses() throws Exception {
        ForwardDetailActivity.startFirstLevel(host, "u2", "m1", false);
        ForwardDetailActivity viewer = open(ForwardDetailActivity.class);
        for (int i = 0; i < 250 && !viewer.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(viewer.isFinishing());
    }
}
