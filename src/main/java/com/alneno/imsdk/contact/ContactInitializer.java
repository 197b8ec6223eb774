/*
 * Pulls the signed-in user's contacts, groups, contact subsets and friends' online status from the
 * server into the local database, then notifies observers through LiveDataBus channels. startSync
 * starts three chains that run side by side. The contact chain pages through the contact list;
 * once the last page is stored, it pages through online friend ids and writes each contact's
 * online flag. The group chain pages through the group list and stores a completion timestamp, and
 * subsets are fetched in a single request. Each chain sends the last sync time saved in SPUtils
 * under a per-user key, where zero means a full load. Progress lives in static fields shared by
 * every caller: page counters, time keys, the group-syncing flag and the pending group lists.
 */
package com.alneno.imsdk.contact;

import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.owen.im.OIM;
import com.owen.im.internal.tool.TimeUtils;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.OnlineStatusHelper;
import com.alneno.base.utils.SpManager;
import com.alneno.imsdk.contact.api.ContactListApi;
import com.alneno.imsdk.contact.api.FriendDetailApi;
import com.alneno.imsdk.contact.api.GroupListApi;
import com.alneno.imsdk.contact.api.OnlineFriendIdsApi;
import com.alneno.imsdk.contact.api.SubsetListApi;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.db.entity.ContactEntity;
import com.alneno.jimsdk.db.entity.GroupListEntity;
import com.alneno.jimsdk.db.entity.SubsetEntity;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.jetim.utils.TimeCutUtils;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContactInitializer {

    /**
     * Preference keys made of a fixed prefix plus the user uid; they stay null until startSync or
     * startGroupSync builds them, which is what isInitialized tests.
     */
    private static String contactTimeKey, groupTimeKey;
    /**
     * One-based page counters; each request's offset is (page - 1) * 500, so page 3 starts at row
     * 1000.
     */
    private static int contactPage = 1, groupPage = 1, onlineFriendPage = 1;
    /**
     * contactSyncStartTime marks when page 1 of a contact sync began, for the total-duration log;
     * lastSyncTime is set while a group page is processed and is what finishGroupSync later
     * stores.
     */
    private static long contactSyncStartTime = 0, lastSyncTime = 0;
    /**
     * Keeps a second group chain from starting; it is set before the first page request and
     * cleared on finish, on a null payload and on failure.
     */
    private static boolean groupSyncing = false;
    /**
     * Scratch lists that one background task per group page fills, writes and empties again.
     */
    private static final List<GroupListEntity> groupsToSave = new ArrayList<>();
    private static final List<GroupListEntity> groupsToDelete = new ArrayList<>();
    /**
     * Union of online friend ids gathered across all pages of the current online-status fetch.
     */
    private static final Set<String> onlineFriendIds = new HashSet<>();

    /**
     * True only once both time keys exist, that is after startSync; startGroupSync on its own sets
     * only the group key.
     */
    public static boolean isInitialized() {
        return !TextUtils.isEmpty(contactTimeKey) && !TextUtils.isEmpty(groupTimeKey);
    }

    /**
     * Resets the contact page and reads the stored contact time (0 when never stored, meaning a
     * full load) before paging starts. The group chain starts only when no group sync is running,
     * while subsets are requested on every call. Nothing orders the three chains against each
     * other.
     */
    public static void startSync(String myUid) {
        contactPage = 1;
        contactTimeKey = StringDecoder._se_v1("").intern() + myUid;
        final long contactLastTime = SPUtils.getInstance().getLong(contactTimeKey, 0L);
        Log.d(StringDecoder._se_v1("").intern(), String.format(StringDecoder._se_v1("").intern(), contactTimeKey, contactLastTime));
        loadContactPage(myUid, contactLastTime);

        groupPage = 1;
        groupTimeKey = StringDecoder._se_v1("").intern() + myUid;
        long groupLastTime = SPUtils.getInstance().getLong(groupTimeKey, 0L);
        if (!groupSyncing) {
            groupSyncing = true;
            loadGroupPage(myUid, groupLastTime);
        }

        syncSubsets(myUid);
    }

    /**
     * Requests one contact page and stores its rows on an IO thread. When the page has at least
     * 100 rows, the next page is requested straight from this callback, so the save of page N
     * overlaps the download of page N+1.
     */
    private static void loadContactPage(String uid, long lastTime) {
        // Only page 1 records the start time, so the finish log measures the whole chain rather
        // than the last page.
        if (contactPage == 1) {
            contactSyncStartTime = System.currentTimeMillis();
        }
        ContactListApi req = new ContactListApi()
            .setPageNumber(contactPage)
            .setPageSize(500)
            .setPageStart((contactPage - 1) * 500)
            .setUserUid(uid);
        // A zero time means there was no prior sync, so the filter is left out and the server
        // returns the full list.
        if (0 != lastTime) req.setLastSyncTime(TimeCutUtils.cutTime(lastTime));
        final long startTime = System.currentTimeMillis();
        HttpEngine.postRequestAppLifecycle(req, new SimpleHttpCallback<HttpData<ContactListApi.ContactsResult>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<ContactListApi.ContactsResult> result) {
                Log.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + (System.currentTimeMillis() - startTime));
                if (result.getData() == null) return;
                final ContactListApi.ContactsResult data = result.getData();
                if (data.getRows() != null && !data.getRows().isEmpty()) {
                    ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
                        @Override public Object doInBackground() {
                            final long start = System.currentTimeMillis();
                            final List<ContactEntity> contactsToSave = new ArrayList<>();
                            final List<ContactEntity> contactsToDelete = new ArrayList<>();
                            for (ContactEntity contact : data.getRows()) {
                                if (contact.isUserFileHelper()) {
                                    contact.setNickname(StringUtils.getString(R.string.contact_file_helper));
                                }
                                contact.generatePy();
                                // In incremental mode a row with status 1 is saved, and any other
                                // status deletes the contact and marks that friend as no longer a
                                // friend in group member data. In full mode every row is saved
                                // regardless of status.
                                if (lastTime > 0) {
                                    if (contact.getStatus() == 1) {
                                        contactsToSave.add(contact);
                                    } else {
                                        contactsToDelete.add(contact);
                                        OIM.getInstance().getGroupMemberManager().updateFriendStatus(contact.getFriendUserUID(), false);
                                    }
                                } else {
                                    contactsToSave.add(contact);
                                }
                            }
                            // Saves run before deletes within the same page.
                            DbManager.getInstance().getContactManager().saveContacts(contactsToSave);
                            DbManager.getInstance().getContactManager().deleteContacts(contactsToDelete);
                            Log.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + (System.currentTimeMillis() - start));
                            return null;
                        }
                        // 最后一页保存完成后再结束同步，在线状态才能落到新联系人上
                        @Override public void onSuccess(Object v) {
                            // A page with fewer than 100 rows counts as the last one. For example,
                            // a page of 80 rows finishes the sync once it is saved, while a page
                            // of 120 rows has already triggered the next request, so this branch
                            // does nothing.
                            if (data.getRows().size() < 100) {
                                finishContactSync(uid, data);
                            }
                        }
                    });
                    // This test runs on the callback thread right after the save is queued,
                    // without waiting for the save to finish.
                    if (data.getRows().size() >= 100) {
                        contactPage++;
                        loadContactPage(uid, lastTime);
                    }
                } else {
                    // An empty or missing row list ends the chain with no database write, for
                    // example an incremental sync with no changes.
                    finishContactSync(uid, data);
                }
            }
            @Override
            public void onFail(Exception e) {
                // On failure the chain stops and no new time is stored, so the next startSync
                // retries from the same baseline. If a login model exists, the nickname stored
                // under a fixed key is reset to the localized file-helper name.
                SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e.toString());
                if (SpManager.getInstance().getLoginModel() != null) {
                    DbManager.getInstance().getContactManager()
                        .updateNickname(StringDecoder._se_v1("").intern(), StringUtils.getString(R.string.contact_file_helper));
                }
            }
        });
    }

    /**
     * Stores a fresh timestamp as the next incremental baseline, posts an event on a LiveDataBus
     * channel, then restarts online-status paging from page 1.
     */
    private static void finishContactSync(String myUid, ContactListApi.ContactsResult data) {
        Log.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + (System.currentTimeMillis() - contactSyncStartTime));
        // The time is written only here, after the final page, so a chain that fails partway keeps
        // the older baseline.
        SPUtils.getInstance().put(contactTimeKey, TimeUtils.nextTimestamp());
        Log.d(StringDecoder._se_v1("").intern(), String.format("", contactTimeKey, TimeUtils.nextTimestamp()));
        LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern()).postValue("");
        onlineFriendPage = 1;
        loadOnlineFriends(myUid);
    }

    /**
     * Unlike the contact chain, the next group page is requested only after the current page's
     * database work completes. A page counts as full at 500 rows, which matches the page size.
     */
    private static void loadGroupPage(String uid, long lastTime) {
        GroupListApi req = new GroupListApi()
            .setPageNumber(groupPage)
            .setPageSize(500)
            .setPageStart((groupPage - 1) * 500)
            .setUserUid(uid);
        if (0 != lastTime) req.setLastSyncTime(TimeCutUtils.cutTime(lastTime));
        HttpEngine.postRequestAppLifecycle(req, new SimpleHttpCallback<HttpData<GroupListApi.GroupResult>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<GroupListApi.GroupResult> result) {
                // A null payload ends the chain without storing a time or posting an update.
                if (result.getData() == null) {
                    groupSyncing = false;
                    return;
                }
                if (result.getData().getRows() != null && !result.getData().getRows().isEmpty()) {
                    ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
                        @Override public Object doInBackground() {
                            // A new timestamp is taken for each page; the value from the last
                            // processed page is the one finishGroupSync stores.
                            lastSyncTime = TimeUtils.nextTimestamp();
                            // In incremental mode a dissolved group (status 2) or a group the user
                            // left (leave status 1) is deleted, but only if it is stored locally;
                            // every other group gets pinyin and is saved. In full mode those
                            // groups are skipped and the rest are saved.
                            if (lastTime > 0) {
                                for (GroupListEntity group : result.getData().getRows()) {
                                    if (group.getGroupStatus() == 2 || group.getLeaveGroupStatus() == 1) {
                                        if (DbManager.getInstance().getGroupListManager().getGroup(group.getGroupId()) != null) {
                                            groupsToDelete.add(group);
                                        }
                                    } else {
                                        group.generatePy();
                                        groupsToSave.add(group);
                                    }
                                }
                            } else {
                                for (GroupListEntity group : result.getData().getRows()) {
                                    if (group.getGroupStatus() != 2 && group.getLeaveGroupStatus() != 1) {
                                        group.generatePy();
                                        groupsToSave.add(group);
                                    }
                                }
                            }
                            // GroupListConsumer runs on each group before the batch save.
                            groupsToSave.forEach(new GroupListConsumer());
                            DbManager.getInstance().getGroupListManager().saveGroups(groupsToSave);
                            DbManager.getInstance().getGroupListManager().deleteGroups(groupsToDelete);
                            // Clearing after the write leaves the static lists empty for the next
                            // page or the next sync.
                            groupsToSave.clear();
                            groupsToDelete.clear();
                            return null;
                        }
                        @Override public void onSuccess(Object v) {
                            // A page of exactly 500 rows fetches another page. If that page comes
                            // back empty, the empty-page branch finishes the chain.
                            if (result.getData().getRows().size() >= 500) {
                                groupPage++;
                                loadGroupPage(uid, lastTime);
                            } else {
                                finishGroupSync(lastSyncTime);
                            }
                        }
                    });
                } else {
                    // An empty page passes lastSyncTime as it stands: the value from an earlier
                    // page or an earlier sync, or 0 if it was never set in this process, in which
                    // case nothing is stored.
                    finishGroupSync(lastSyncTime);
                }
            }
            @Override
            public void onFail(Exception e) {
                SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e.toString());
                groupSyncing = false;
            }
        });
    }

    /**
     * Stores only positive times and clears the syncing flag so startGroupSync can run again. It
     * then posts on the contact update channel from the UI thread.
     */
    private static void finishGroupSync(long syncTime) {
        if (syncTime > 0) {
            SPUtils.getInstance().put(groupTimeKey, syncTime);
        }
        groupSyncing = false;
        postContactUpdateOnUi("");
    }

    /**
     * Requests one page of online friend ids and adds it to onlineFriendIds. Paging continues
     * until a page is short or empty, and then statuses are applied.
     */
    private static void loadOnlineFriends(String uid) {
        OnlineFriendIdsApi req = new OnlineFriendIdsApi().setUserUid(uid);
        req.setPageNumber(onlineFriendPage)
           .setPageSize(500)
           .setPageStart((onlineFriendPage - 1) * 500)
           .setUserUid(uid);
        HttpEngine.postRequestAppLifecycle(req, new SimpleHttpCallback<HttpData<OnlineFriendIdsApi.OnlineResult>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<OnlineFriendIdsApi.OnlineResult> result) {
                // 第一页为空（无在线好友）时也要清掉上次的在线集合
                if (onlineFriendPage == 1) onlineFriendIds.clear();
                if (result.getData() != null && result.getData().getRows() != null && !result.getData().getRows().isEmpty()) {
                    onlineFriendIds.addAll(result.getData().getRows());
                    // For example, 1200 online friends arrive as pages of 500, 500 and 200, and
                    // the third page triggers updateOnlineStatuses.
                    if (result.getData().getRows().size() >= 500) {
                        onlineFriendPage++;
                        loadOnlineFriends(uid);
                    } else {
                        updateOnlineStatuses();
                    }
                } else {
                    updateOnlineStatuses();
                }
            }
            @Override
            public void onFail(Exception e) {
                // A failure leaves stored statuses unchanged and the partly filled id set as it
                // is.
                SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e.toString());
            }
        });
    }

    /**
     * Every stored contact is written an explicit 1 or 0, so friends missing from the set are
     * marked offline instead of keeping an old value. The database and the OnlineStatusHelper
     * cache are updated together for each contact.
     */
    private static void updateOnlineStatuses() {
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Void>() {
            @Override public Void doInBackground() {
                for (ContactEntity contact : DbManager.getInstance().getContactManager().getAllContacts()) {
                    if (onlineFriendIds.contains(contact.getFriendUserUID())) {
                        DbManager.getInstance().getContactManager().updateOnlineStatus(contact.getFriendUserUID(), 1);
                        OnlineStatusHelper.getInstance().setOnlineStatus(true, contact.getFriendUserUID());
                    } else {
                        DbManager.getInstance().getContactManager().updateOnlineStatus(contact.getFriendUserUID(), 0);
                        OnlineStatusHelper.getInstance().setOnlineStatus(false, contact.getFriendUserUID());
                    }
                }
                return null;
            }
            @Override public void onSuccess(Void v) {}
        });
    }

    /**
     * Makes a single unpaged request. In incremental mode, subsets flagged 1 that exist locally
     * are deleted and their id is cleared from contacts, and subsets flagged 0 are saved. In full
     * mode the whole subset table is replaced.
     */
    public static void syncSubsets(String uid) {
        final String timeKey = StringDecoder._se_v1("").intern() + uid;
        final long subsetLastTime = SPUtils.getInstance().getLong(timeKey, 0L);
        SubsetListApi req = new SubsetListApi().setUserUid(uid);
        if (subsetLastTime != 0) req.setLastSyncTime(subsetLastTime);
        HttpEngine.postRequestAppLifecycle(req, new SimpleHttpCallback<HttpData<List<SubsetEntity>>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<List<SubsetEntity>> result) {
                LogUtils.dTag(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + result);
                if (result.getData() != null && !result.getData().isEmpty()) {
                    ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
                        @Override public Object doInBackground() {
                            if (subsetLastTime != 0) {
                                for (SubsetEntity subset : result.getData()) {
                                    if (subset.getDelFlag() == 1 && DbManager.getInstance().getSubsetManager().exists(subset.getUgUuid())) {
                                        DbManager.getInstance().getSubsetManager().deleteSubset(subset.getUgUuid());
                                        DbManager.getInstance().getContactManager().resetUgUuid(subset.getUgUuid());
                                    }
                                    if (subset.getDelFlag() == 0) {
                                        DbManager.getInstance().getSubsetManager().saveSubset(subset);
                                    }
                                }
                            } else {
                                DbManager.getInstance().getSubsetManager().clearSubsets();
                                DbManager.getInstance().getSubsetManager().saveSubsets(result.getData());
                                // The time key is written only after a full load, so later
                                // incremental runs keep sending that first baseline.
                                SPUtils.getInstance().put(timeKey, TimeUtils.nextTimestamp());
                            }
                            return null;
                        }
                        @Override public void onSuccess(Object v) {}
                    });
                }
                // The group update is posted whether or not data came back, and before the
                // background write has finished.
                postGroupUpdateOnUi("");
            }
            @Override
            public void onFail(Exception e) {
                SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e.toString());
                // A failure posts the same update, so observers hear back on both outcomes.
                postGroupUpdateOnUi("");
            }
        });
    }

    /**
     * Being synchronized makes the check-and-set of groupSyncing atomic among callers of this
     * method; startSync tests the same flag without the lock.
     */
    public static synchronized void startGroupSync(String myUid) {
        if (groupSyncing) return;
        groupSyncing = true;
        groupPage = 1;
        groupTimeKey = StringDecoder._se_v1("").intern() + myUid;
        long groupLastTime = SPUtils.getInstance().getLong(groupTimeKey, 0L);
        loadGroupPage(myUid, groupLastTime);
    }

    /**
     * The second argument is sent as the request's user uid and also passed to syncSubsets as the
     * uid. On success the online cache and the stored contact are updated. Subsets are re-synced
     * when the contact is not a system user and its subset id is not stored locally.
     */
    public static void fetchFriendDetail(String friendUid, String contactTime) {
        FriendDetailApi req = new FriendDetailApi().setFriendUid(friendUid).setUserUid(contactTime);
        HttpEngine.postRequestAppLifecycle(req, new SimpleHttpCallback<HttpData<ContactEntity>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<ContactEntity> result) {
                if (result.getData() != null) {
                    ContactEntity entity = result.getData();
                    OnlineStatusHelper.getInstance().setOnlineStatus(entity.isOnline(), entity.getFriendUserUID());
                    DbManager.getInstance().getContactManager().updateContact(entity);
                    // A missing subset here means the friend was placed in a group that the local
                    // table has not seen yet.
                    if (!entity.isUserTypeSystem() && !DbManager.getInstance().getSubsetManager().exists(entity.getUgUuid())) {
                        syncSubsets(contactTime);
                    }
                    LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern()).postValue("");
                }
            }
            @Override
            public void onFail(Exception e) {
                // Silent fail for friend detail update
            }
        });
    }

    /**
     * Forwards the group's current status to the OIM group info manager; the local group table is
     * not touched.
     */
    public static void notifyGroupStatus(GroupListEntity group) {
        OIM.getInstance().getGroupInfoManager().updateGroupStatus(group.getGroupId(), group.getGroupStatus());
    }

    /**
     * An empty or null name or avatar leaves that field unchanged, and an unknown group id does
     * nothing at all.
     */
    public static void updateGroupInfo(String groupId, String name, String avatar) {
        GroupListEntity group = DbManager.getInstance().getGroupListManager().getGroup(groupId);
        if (group != null) {
            if (!TextUtils.isEmpty(name)) group.setGroupName(name);
            if (!TextUtils.isEmpty(avatar)) group.setGroupAvatar(avatar);
            DbManager.getInstance().getGroupListManager().updateGroup(group);
        }
    }

    public static void deleteGroup(String groupId) {
        DbManager.getInstance().getGroupListManager().deleteGroup(groupId);
    }

    /**
     * Uses setValue, which LiveData allows only on the main thread; background callers go through
     * postContactUpdateOnUi instead.
     */
    public static void postContactUpdate(String myUid) {
        LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern()).setValue(myUid);
    }

    /**
     * Same main-thread rule as postContactUpdate, but on the group update channel.
     */
    public static void postGroupUpdate(String myUid) {
        LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern()).setValue(myUid);
    }

    /**
     * Hops to the UI thread so setValue can be called from IO threads and HTTP callbacks.
     */
    public static void postContactUpdateOnUi(String myUid) {
        ThreadUtils.runOnUiThread(() -> postContactUpdate(myUid));
    }

    /**
     * Private counterpart of postContactUpdateOnUi, used by syncSubsets on both success and
     * failure.
     */
    private static void postGroupUpdateOnUi(String myUid) {
        ThreadUtils.runOnUiThread(() -> postGroupUpdate(myUid));
    }
}
