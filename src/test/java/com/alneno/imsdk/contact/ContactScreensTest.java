package com.alneno.imsdk.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alneno.base.ShownToast;
import com.alneno.base.activity.complain.ComplainActivity;
import com.alneno.base.utils.SpManager;
import com.alneno.imsdk.contact.activity.ContactDetailActivity;
import com.alneno.imsdk.contact.activity.ContactInviteNewActivity;
import com.alneno.imsdk.contact.activity.FriendManageActivity;
import com.alneno.imsdk.contact.activity.SubsetManagerActivity;
import com.alneno.imsdk.contact.bean.SecondNode;
import com.alneno.imsdk.contact.fragment.ContactTabFriendFragment;
import com.alneno.imsdk.contact.fragment.FriendFragment;
import com.alneno.imsdk.contact.pop.FriendApplyPop;
import com.alneno.imsdk.contact.pop.SubsetNamePop;
import com.alneno.imsdk.contact.util.GroupSendTransfer;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.db.entity.ContactEntity;
import com.alneno.jimsdk.db.entity.FriendApplyEntity;
import com.alneno.jimsdk.db.entity.GroupListEntity;
import com.alneno.jimsdk.db.entity.SubsetEntity;
import com.alneno.jimsdk.db.wcdb.ContactManager;
import com.alneno.jimsdk.db.wcdb.FriendApplyManager;
import com.alneno.jimsdk.db.wcdb.GroupListManager;
import com.alneno.jimsdk.db.wcdb.SubsetManager;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.model.LoginModel;
import com.alneno.jimsdk.model.BootInfo;
import com.blankj.utilcode.util.GsonUtils;
import com.dradario.network.entity.RaceHttpResultEntity;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.owen.im.internal.connect.http.request.HttpClient;
import com.sun.net.httpserver.HttpServer;
import com.tencent.wcdb.core.Database;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity.ContactsSelectActivity;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity.GroupSendActivity;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity.SingleChatActivity;

/** The contact detail, subset, complaint and picker screens and the friend-request list, over stores held in memory
 *  (the tables' names are hidden, so the managers are made over a database and their reads and writes kept here). */
@RunWith(RobolectricTestRunner.class)
public class ContactScreensTest {
    private Application app;
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private final Map<String, ContactEntity> contacts = new LinkedHashMap<>();
    private final Map<String, SubsetEntity> subsets = new LinkedHashMap<>();
    private final Map<String, FriendApplyEntity> applies = new LinkedHashMap<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] body = "{\"code\":10000,\"data\":true}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        HttpEngine.initialize(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        HttpClient.setTcpEnabled(false);
        LoginModel login = new LoginModel();
        login.setUserUID("me");
        SpManager.getInstance().saveLoginModel(login);
        // its key is hidden (blank) like those saveLoginModel writes after it: put the model back last
        SPUtils.getInstance().put("", GsonUtils.toJson(login));

        Database db = new Database(new File(app.getCacheDir(), "screens.db").getPath());
        DbManager.getInstance().contactManager = new ContactManager(db) {
            @Override
            public ContactEntity getContact(String uid) {
                return contacts.get(uid);
            }

            @Override
            public List<ContactEntity> getAllContacts() {
                return new ArrayList<>(contacts.values());
            }

            @Override
            public List getFriendContacts() {
                return new ArrayList<>(contacts.values());
            }

            @Override
            public List getContactsByUgUuid(String ugUuid, boolean includeNull) {
                return contacts.values().stream().filter(c -> ugUuid.equals(c.getUgUuid())
                        || includeNull && c.getUgUuid() == null).collect(Collectors.toList());
            }

            @Override
            public void updateUgUuid(String uid, String ugUuid) {
                contacts.get(uid).setUgUuid(ugUuid);
            }

            @Override
            public void resetUgUuid(String ugUuid) {
                contacts.values().stream().filter(c -> ugUuid.equals(c.getUgUuid())).forEach(c -> c.setUgUuid(null));
            }
        };
        DbManager.getInstance().subsetManager = new SubsetManager(db) {
            @Override
            public List<SubsetEntity> queryAll() {
                return new ArrayList<>(subsets.values());
            }

            @Override
            public void saveSubset(SubsetEntity subset) {
                subsets.put(subset.getUgUuid(), subset);
            }

            @Override
            public void deleteSubset(String ugUuid) {
                subsets.remove(ugUuid);
            }
        };
        DbManager.getInstance().groupListManager = new GroupListManager(db) {
            @Override
            public List<GroupListEntity> queryAll() {
                GroupListEntity group = new GroupListEntity();
                group.setGroupId("g1");
                group.setGroupName("Team");
                return new ArrayList<>(Arrays.asList(group));
            }

            @Override
            public GroupListEntity getGroup(String groupId) {
                return null;
            }
        };
        DbManager.getInstance().friendApplyManager = new FriendApplyManager(db) {
            @Override
            public List<FriendApplyEntity> queryAll() {
                return new ArrayList<>(applies.values());
            }

            @Override
            public void insert(FriendApplyEntity entity) {
                applies.put(entity.getHashKey(), entity);
            }

            @Override
            public int count() {
                return (int) applies.values().stream().filter(a -> a.getIsRead() == 0).count();
            }
        };
        contact("a1", "alice", "Al", "alice01", null);
        contact("b1", "bob", null, "bob01", "work");
        contact("c1", "carl", null, "carl01", null);
        SubsetEntity normal = new SubsetEntity();
        normal.setUgUuid("default");
        normal.setUgType(1);
        subsets.put("default", normal);
        SubsetEntity work = new SubsetEntity();
        work.setUgUuid("work");
        work.setUgName("Work");
        work.setUgOrder(1);
        subsets.put("work", work);
    }

    @After
    public void tearDown() {
        server.stop(0);
        DbManager.instance = null;
        GroupSendTransfer.getInstance().setSelectedIds(null);
        GroupSendTransfer.getInstance().setResults(null);
    }

    private void contact(String uid, String nickname, String remark, String userName, String ugUuid) {
        ContactEntity contact = new ContactEntity();
        contact.setFriendUserUID(uid);
        contact.setNickname(nickname);
        contact.setRemarks(remark);
        contact.setUserName(userName);
        contact.setUgUuid(ugUuid);
        contact.generatePy();
        contacts.put(uid, contact);
    }

    private <T extends Activity> T open(Class<T> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    private static AppCompatActivity host() {
        return open(AppCompatActivity.class, new Intent());
    }

    /** The row at the position, the list laid out first. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T popup(Class<T> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cls);
    }

    private static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Tapping a friend in the contacts tab opens the detail from the contact store; "send message" opens the
     *  1:1 chat with the friend and "manage" opens the friend management screen. */
    @Test
    public void tappingAFriendShowsTheDetailAndManageOpensFriendManage() throws Exception {
        AppCompatActivity host = host();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FriendFragment.newInstance()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        FriendFragment friend = (FriendFragment) host.getSupportFragmentManager().getFragments().get(0);
        ContactTabFriendFragment tab = (ContactTabFriendFragment) friend.getChildFragmentManager().getFragments().get(0);
        ContactInitializer.postContactUpdate("me");
        await(() -> tab.adapter.getData().size() == 3);
        tapRow(tab.binding.rvFriend, tab.adapter.getData().indexOf(contacts.get("a1")));

        ContactDetailActivity detail = open(ContactDetailActivity.class);
        assertEquals("alice", detail.mBinding.tvName.getText().toString());
        assertEquals(app.getString(R.string.contact_detail_remark, "Al"), detail.mBinding.tvRemark.getText().toString());
        assertEquals(app.getString(R.string.contact_detail_account, "alice01"), detail.mBinding.tvAccount.getText().toString());

        detail.mBinding.btSend.performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        detail.mBinding.btManage.performClick();
        FriendManageActivity manage = open(FriendManageActivity.class);
        assertEquals(app.getString(R.string.contact_friend_manage), manage.getTitle().toString());
    }

    /** Opened as the subset tab's menu opens it: a new subset is saved through the name popup, and deleting a
     *  subset puts its friends back in the default one. */
    @Test
    public void subsetManagerAddsAndDeletesSubsets() {
        SubsetManagerActivity.start(host());
        SubsetManagerActivity screen = open(SubsetManagerActivity.class);
        assertEquals(app.getString(R.string.contact_subset_manage), screen.getTitle().toString());
        assertEquals(2, screen.adapter.getData().size());

        screen.mBinding.tvAdd.performClick();
        SubsetNamePop pop = popup(SubsetNamePop.class);
        pop.etName.setText(" Family ");
        pop.findViewById(R.id.tv_confirm).performClick();
        assertEquals(3, subsets.size());
        SubsetEntity added = screen.adapter.getData().get(2);
        assertEquals("Family", added.getUgName());
        assertEquals(2, added.ugOrder);

        row(screen.mBinding.rvSubset, 1).findViewById(R.id.tv_delete).performClick();
        assertFalse(subsets.containsKey("work"));
        assertNull(contacts.get("b1").getUgUuid());
    }

    /** With a friend's uid the screen chooses that friend's subset: a tap moves the friend and closes it.
     *  (The extras share one hidden key, so the screen is given the uid alone here.) */
    @Test
    public void subsetChoiceMovesTheFriend() {
        Intent intent = new Intent(app, SubsetManagerActivity.class).putExtra("", "c1");
        SubsetManagerActivity screen = open(SubsetManagerActivity.class, intent);
        assertEquals(app.getString(R.string.contact_subset), screen.getTitle().toString());
        tapRow(screen.mBinding.rvSubset, 1);
        assertEquals("work", contacts.get("c1").getUgUuid());
        assertTrue(screen.isFinishing());
    }

    /** Complaining from friend management opens the form; its request goes out through ServerComplainApi, and with
     *  the hidden header names it fails before reaching the server: the error is shown and the form stays open. */
    @Test
    public void complaintIsSentAndEndsInItsErrorPath() throws Exception {
        FriendManageActivity.launch(host(), "f1", "me", "me", null, null, false);
        FriendManageActivity manage = open(FriendManageActivity.class);
        manage.mBinding.friendManageComplaintTv.performClick();
        ComplainActivity complain = open(ComplainActivity.class);
        assertEquals(5, complain.mBinding.rgReason.getChildCount());
        assertEquals(1, complain.mBinding.rgReason.getCheckedRadioButtonId());

        complain.mBinding.etComment.setText("spam links");
        complain.mBinding.btSubmit.performClick();
        String error = app.getString(com.alneno.base.R.string.boot_im_connect_error_new);
        await(() -> error.equals(ShownToast.text()));
        assertEquals(error, ShownToast.text());
        assertEquals(0, hits.get());
        assertFalse(complain.isFinishing());
    }

    /** The broadcast screen's "add recipients" opens the picker with its recipients preselected; the tree has the
     *  friends, groups and subsets; a search opens the sections that match, and picking carl (ticked in his subset too)
     *  and the group hands both back. */
    @Test
    public void broadcastPickerHandsBackTwoChosenRecipients() {
        // the broadcast screen's upload manager reads the storage settings that the app stores at start
        RaceHttpResultEntity config = new RaceHttpResultEntity();
        config.setOss_config_type("cos");
        BootInfo bootInfo = new BootInfo();
        bootInfo.setConfigInfo(config);
        SpManager.getInstance().saveBootInfo(bootInfo);
        Activity host = host();
        GroupSendActivity broadcast = open(GroupSendActivity.class, new Intent(host, GroupSendActivity.class));
        broadcast.mBinding.llTopTip.performClick();
        ContactInviteNewActivity picker = open(ContactInviteNewActivity.class);
        List<String> titles = picker.adapter.getFirstNodes().stream().map(n -> n.getTitle()).collect(Collectors.toList());
        assertEquals(Arrays.asList("Friends", "Groups", "My friends", "Work"), titles);

        picker.mBinding.etSearch.setText("car");
        // the sections with a match open on carl alone: friends and his subset
        assertEquals(6, picker.adapter.getData().size());
        tapRow(picker.mBinding.rvContact, 1);
        assertTrue(((SecondNode) picker.adapter.getData().get(4)).isChecked());
        picker.mBinding.etSearch.setText("");
        assertEquals(4, picker.adapter.getData().size());
        tapRow(picker.mBinding.rvContact, 1);
        tapRow(picker.mBinding.rvContact, 2);
        assertEquals(app.getString(R.string.contact_picker_done, 2), picker.mTvRightSubTitle.getText().toString());

        picker.mTvRightSubTitle.performClick();
        assertTrue(picker.isFinishing());
        List<String> ids = GroupSendTransfer.getInstance().getResults().stream().map(r -> r.getType() + ":" + r.getId())
                .collect(Collectors.toList());
        assertEquals(Arrays.asList("306:c1", "305:g1"), ids);
        assertEquals(View.VISIBLE, broadcast.mBinding.memberRv.getVisibility());
    }

    /** The chat's contact picker (as the file assistant opens it) hands the chosen uids back with RESULT_OK. */
    @Test
    public void chatPickerHandsBackTwoChosenUids() {
        Intent intent = new Intent(app, ContactsSelectActivity.class).putExtra("", true);
        ContactsSelectActivity picker = open(ContactsSelectActivity.class, intent);
        // no group section here: friends, then the subsets
        assertEquals(3, picker.adapter.getData().size());
        tapRow(picker.mBinding.rvContact, 0);
        tapRow(picker.mBinding.rvContact, 1);
        tapRow(picker.mBinding.rvContact, 3);
        picker.mTvRightSubTitle.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList("a1", "c1"), shadowOf(picker).getResultIntent().getStringArrayListExtra(""));
    }

    /** The badge lists the two stored requests; accepting one sends PassApplyApi, which with the hidden header
     *  names fails before the server: the error is shown, and the request and the badge stay as they were. */
    @Test
    public void badgeListsTwoRequestsAndAcceptingOneSendsPassApply() throws Exception {
        applies.put("p1", new FriendApplyEntity("p1", 0, "1", 0));
        applies.put("p2", new FriendApplyEntity("p2", 0, "2", 0));
        AppCompatActivity host = host();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FriendFragment.newInstance()).commitNow();
        FriendFragment friend = (FriendFragment) host.getSupportFragmentManager().getFragments().get(0);
        friend.setUnreadCount(DbManager.getInstance().getFriendApplyManager().count());

        friend.tvApply.performClick();
        FriendApplyPop pop = popup(FriendApplyPop.class);
        assertEquals(2, pop.adapter.getData().size());
        TextView accept = row(pop.findViewById(R.id.rv_apply), 0).findViewById(R.id.tv_accept);
        assertEquals(app.getString(R.string.friend_apply_accept), accept.getText().toString());
        accept.performClick();

        String error = app.getString(com.alneno.base.R.string.boot_im_connect_error_new);
        await(() -> error.equals(ShownToast.text()));
        assertEquals(error, ShownToast.text());
        assertEquals(0, hits.get());
        assertEquals(0, (int) applies.get("p1").getBeStatus());
        assertEquals(app.getString(R.string.friend_apply_count, 2), friend.tvApply.getText().toString());
    }
}
