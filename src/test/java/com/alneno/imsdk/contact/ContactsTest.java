package com.alneno.imsdk.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alneno.base.activity.complain.ComplainActivity;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.SpManager;
import com.alneno.imsdk.contact.activity.FriendManageActivity;
import com.alneno.imsdk.contact.fragment.ContactTabFriendFragment;
import com.alneno.imsdk.contact.fragment.ContactTabGroupFragment;
import com.alneno.imsdk.contact.fragment.FriendFragment;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.db.entity.ContactEntity;
import com.alneno.jimsdk.db.entity.GroupListEntity;
import com.alneno.jimsdk.db.wcdb.ContactManager;
import com.alneno.jimsdk.db.wcdb.GroupListManager;
import com.alneno.jimsdk.db.wcdb.SubsetManager;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.model.LoginModel;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.owen.im.internal.connect.http.request.HttpClient;
import com.sun.net.httpserver.HttpServer;
import com.tencent.wcdb.core.Database;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Contacts: sync, the contact tabs and the friend management screen, as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private Application app;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"code\":10000,\"data\":true}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        HttpEngine.initialize(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        HttpClient.setTcpEnabled(false);
        // DbManager.init stops at the hidden table names (MainActivityTest): the managers are made over a database here.
        Database db = new Database(new File(app.getCacheDir(), "contacts.db").getPath());
        DbManager.getInstance().contactManager = new ContactManager(db);
        DbManager.getInstance().subsetManager = new SubsetManager(db);
    }

    @After
    public void tearDown() {
        server.stop(0);
        DbManager.instance = null;
    }

    private void login() {
        LoginModel login = new LoginModel();
        login.setUserUID("u1");
        SpManager.getInstance().saveLoginModel(login);
        // Its preference key is hidden (blank) and so are those of the values saveLoginModel puts after it,
        // which overwrite it: the model is put back last, as saveLoginModel puts it.
        SPUtils.getInstance().put("", GsonUtils.toJson(login));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The list requests fail (HttpEngineTest): each ends in its onFail, the sync time is not stored, and the
     *  subset sync still tells the tabs to reload. */
    @Test
    public void syncEndsInItsErrorPathsAndStillNotifiesTheTabs() throws Exception {
        List<Object> events = new ArrayList<>();
        LiveDataBus.getInstance().getChannel("").observeForever(events::add);
        ContactInitializer.startSync("u1");
        await(() -> events.contains(""));
        assertEquals("", events.get(events.size() - 1));
        assertEquals(-1L, SPUtils.getInstance().getLong("u1", -1L));
    }

    /** The contacts tab shows the friends tab; on the sync's event it lists the contacts from DbManager
     *  by index letter, disabled friends last. */
    @Test
    public void friendTabListsContactsFromDbManager() throws Exception {
        login();
        ContactEntity bob = contact("b1", "Bob", 0);
        ContactEntity alice = contact("a1", "alice", 0);
        ContactEntity carl = contact("c1", "Carl", 4);
        AtomicInteger reads = new AtomicInteger();
        CountDownLatch secondRead = new CountDownLatch(1);
        DbManager.getInstance().contactManager = new ContactManager(new Database(new File(app.getCacheDir(), "tab.db").getPath())) {
            @Override
            public List<ContactEntity> getAllContacts() {
                if (reads.incrementAndGet() == 1) {
                    return new ArrayList<>(Arrays.asList(carl, bob, alice));
                }
                try {
                    secondRead.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return new ArrayList<>(Arrays.asList(carl, bob));
            }
        };
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FriendFragment.newInstance()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        FriendFragment friend = (FriendFragment) host.getSupportFragmentManager().getFragments().get(0);
        ContactTabFriendFragment tab = (ContactTabFriendFragment) friend.getChildFragmentManager().getFragments().get(0);

        ContactInitializer.postContactUpdate("u1");
        await(() -> tab.adapter.getData().size() == 3);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(alice, bob, carl), tab.adapter.getData());
        RecyclerView list = tab.binding.rvFriend;
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, tab.binding.contentLoading.getVisibility());

        // a later refresh builds the new list on the IO thread; the shown list and its index letters change only on the main thread
        List<String> words = new ArrayList<>(tab.wordList);
        assertFalse(words.isEmpty());
        ContactInitializer.postContactUpdate("u1");
        await(() -> reads.get() == 2);
        assertEquals(words, tab.wordList);
        secondRead.countDown();
        for (int i = 0; i < 250 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList(alice, bob, carl), tab.adapter.getData());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(bob, carl), tab.adapter.getData());
    }

    /** The groups tab lists the groups from DbManager; a group added after loading shows in the list. */
    @Test
    public void groupTabShowsAGroupAddedAfterLoading() throws Exception {
        login();
        GroupListEntity alpha = new GroupListEntity();
        alpha.setGroupId("g1");
        alpha.setGroupName("Alpha");
        DbManager.getInstance().groupListManager = new GroupListManager(new Database(new File(app.getCacheDir(), "groups.db").getPath())) {
            @Override
            public List<GroupListEntity> queryAll() {
                return new ArrayList<>(Collections.singletonList(alpha));
            }
        };
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity host = controller.setup().get();
        ContactTabGroupFragment tab = ContactTabGroupFragment.newInstance(1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        await(() -> tab.groupAdapter.getData().size() == 1);

        // the new-group event's handler (the bus shares one hidden channel name, so it is called as the bus would)
        GroupListEntity beta = new GroupListEntity();
        beta.setGroupId("g2");
        beta.setGroupName("Beta");
        tab.addGroup(beta);
        assertEquals(2, tab.groupAdapter.getData().size());
        assertTrue(tab.groupAdapter.getData().contains(beta));
    }

    /** The screen opens with the intent that launch() builds; complaining starts the complaint screen. */
    @Test
    public void friendManageOpensAndComplainStartsComplainActivity() {
        login();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FriendManageActivity.launch(caller, "f1", "s1", "c1", "remark", "desc", false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<FriendManageActivity> controller = Robolectric.buildActivity(FriendManageActivity.class, intent);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        FriendManageActivity screen = controller.setup().get();
        assertNotNull(screen.blacklistPopup);

        screen.mBinding.friendManageComplaintTv.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ComplainActivity.class.getName(), next.getComponent().getClassName());
    }

    private static ContactEntity contact(String uid, String nickname, int disableStatus) {
        ContactEntity contact = new ContactEntity();
        contact.setFriendUserUID(uid);
        contact.setNickname(nickname);
        contact.setDisableStatus(disableStatus);
        contact.generatePy();
        return contact;
    }
}
