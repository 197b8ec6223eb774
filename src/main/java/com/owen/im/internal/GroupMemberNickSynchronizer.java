/*
 * Tracks nickname refresh requests for group members so that only the newest response for the
 * signed-in account is written and remembered. refreshGroupMemberNick takes a sequence from
 * requestSequence, stores it under a key built from account, group and member, and runs a fetch
 * task on the group pool. Both callbacks act only if that key still holds their sequence, and they
 * remove only that pair. A successful callback persists the member, records the nickname in
 * confirmedNicks and dispatches a change. applyConfirmedNick later copies a confirmed nickname
 * onto member objects whose update time is not newer.
 */
package com.owen.im.internal;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.callback.interfaces.GroupGetMemberInfoListener;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.GroupMember;
import com.owen.im.internal.connect.http.task.GroupGetMemberInfoTask;
import com.owen.im.logger.SDKLogger;
import com.owen.im.manager.ThreadManager;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 群成员最新昵称同步协调器。
 *
 * <p>统一处理乱序回包、跨登录会话回包以及最新昵称的旧包覆盖问题，确保刷新结果只在最新请求生效。</p>
 */
public final class GroupMemberNickSynchronizer {

    /**
     * Holds the sequence of the newest request per nick key; a later refresh overwrites it, so
     * callbacks of older requests stop matching.
     */
    public static final ConcurrentHashMap<String, Long> pendingRequests = new ConcurrentHashMap<>();
    /**
     * getAndIncrement is atomic, so concurrent refreshes get distinct, increasing sequences
     * starting at 1.
     */
    public static final AtomicLong requestSequence = new AtomicLong(1L);
    /**
     * Keyed by buildNickKey, which includes the account uid, so nicknames confirmed under one
     * account are not found under another.
     */
    public static final ConcurrentHashMap<String, ConfirmedNick> confirmedNicks = new ConcurrentHashMap<>();

    /**
     * 最近一次已确认的群内昵称。
     */
    public static final class ConfirmedNick {
        public final String nickname;
        public final long latestUpdateTime;

        /**
         * @param nickname         已确认生效的群内昵称。
         * @param latestUpdateTime 对应服务端昵称更新时间戳。
         */
        public ConfirmedNick(String nickname, long latestUpdateTime) {
            this.nickname = nickname;
            this.latestUpdateTime = latestUpdateTime;
        }
    }

    /**
     * 判断群成员刷新结果是否仍然是当前账号下最新一次请求。
     *
     * @param core       当前会话对应的核心对象。
     * @param uid        发起请求时的当前用户。
     * @param key        请求对应的幂等键。
     * @param requestSeq 当前请求序号。
     */
    public static boolean isRequestCurrent(IMCore core, String uid, String key, long requestSeq) {
        // Only delegates, so both names share the same account and sequence checks.
        return isPendingRequestValid(core, uid, key, requestSeq);
    }

    public static ConcurrentHashMap<String, ConfirmedNick> getConfirmedNicks() {
        return confirmedNicks;
    }

    public static ConcurrentHashMap<String, Long> getPendingRequests() {
        return pendingRequests;
    }

    /**
     * 把已确认的最新群内昵称回填到群成员对象上。
     *
     * @param core          当前会话对应的核心对象。
     * @param groupId       目标群。
     * @param groupMember   待回填的群成员信息。
     */
    public static void applyConfirmedNick(IMCore core, String groupId, GroupMember groupMember) {
        // Missing core, member or member uid leaves the object unchanged.
        if (core == null || groupMember == null || TextUtils.isEmpty(groupMember.getUserUid())) {
            return;
        }
        String currentUid = core.getUserId();
        if (TextUtils.isEmpty(currentUid)) {
            return;
        }
        ConfirmedNick confirmedNick = confirmedNicks.get(
                buildNickKey(currentUid, groupId, groupMember.getUserUid()));
        if (confirmedNick == null) {
            return;
        }
        long localUpdateTime = confirmedNick.latestUpdateTime;
        long remoteUpdateTime = groupMember.getLatestUpdateTime();
        // For example, a confirmed time of 200 overrides a member time of 150 or 0, but not 250; a
        // confirmed time of 0 is never applied.
        if (localUpdateTime > 0 && (remoteUpdateTime <= 0 || localUpdateTime >= remoteUpdateTime)) {
            // 已确认的昵称不比当前数据旧时，用它覆盖成员对象上的群内昵称。
            groupMember.setNicknameInGroup(confirmedNick.nickname);
        }
    }

    /**
     * 判断某个已发出的群成员刷新请求是否仍然属于当前账号下的最新请求。
     *
     * @param core       当前会话对应的核心对象。
     * @param uid        请求开始时的当前用户。
     * @param key        请求对应的幂等键。
     * @param requestSeq 当前请求序号。
     */
    public static boolean isPendingRequestValid(IMCore core, String uid, String key, long requestSeq) {
        // core is dereferenced without a null check, so callers must pass a live core.
        String currentUid = core.getUserId();
        // After a logout or account switch getUserId differs from the uid captured at request
        // time, and the response is rejected.
        if (TextUtils.isEmpty(currentUid) || !currentUid.equals(uid)) {
            return false;
        }
        Long currentSeq = pendingRequests.get(key);
        // Fails when the entry was removed by a finished request or replaced by a newer sequence.
        return currentSeq != null && currentSeq == requestSeq;
    }

    /**
     * 记录某个群成员昵称已经确认属于最新版本。
     *
     * @param uid         当前账号。
     * @param groupId     群 ID。
     * @param memberUid   群成员 uid。
     * @param nickname    最新群内昵称。
     * @param updateTime  最新更新时间戳。
     */
    public static void putConfirmedNick(String uid, String groupId, String memberUid,
                                        String nickname, long updateTime) {
        // Empty ids are silently ignored; the nickname is stored as given, even if null.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(memberUid)) {
            confirmedNicks.put(
                    buildNickKey(uid, groupId, memberUid),
                    new ConfirmedNick(nickname, updateTime));
        }
    }

    /**
     * 刷新群成员昵称，成功后写库并通知监听方。
     *
     * @param core         当前会话对应的核心对象。
     * @param groupId      目标群。
     * @param memberUid    目标成员 uid。
     */
    public static void refreshGroupMemberNick(IMCore core, String groupId, String memberUid) {
        if (core == null || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(memberUid)) {
            return;
        }
        String uid = core.getUserId();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        GroupMember existMember = core.getDbManager().getGroupMemberSql().queryMember(groupId, memberUid);
        // An isDel value of 1 marks a locally deleted member; a member missing from the database
        // is still refreshed.
        if (existMember != null && existMember.getIsDel() == 1) {
            // 本地已标记为删除的成员不再刷新昵称。
            SDKLogger.d(StringDecoder._se_v1("").intern() + groupId
                    + StringDecoder._se_v1("").intern() + memberUid);
            return;
        }
        String key = buildNickKey(uid, groupId, memberUid);
        long requestSeq = requestSequence.getAndIncrement();
        // The entry is stored before the task is submitted, so no callback can run before its
        // sequence is registered.
        pendingRequests.put(key, requestSeq);
        ThreadManager.getGroupPool().execute(new GroupGetMemberInfoTask(core, groupId, memberUid, new GroupGetMemberInfoListener() {
            @Override
            public void onSuccess(GroupMember groupMember) {
                // A stale response, from an older request or a previous account, is dropped before
                // any write.
                if (!isRequestCurrent(core, uid, key, requestSeq)) {
                    return;
                }
                if (groupMember == null) {
                    return;
                }
                // A response with an empty uid is accepted; only a different non-empty uid is
                // rejected.
                if (!TextUtils.isEmpty(groupMember.getUserUid()) && !groupMember.getUserUid().equals(memberUid)) {
                    // 回包的成员 uid 与请求不一致，直接丢弃。
                    SDKLogger.d(StringDecoder._se_v1("").intern() + memberUid
                            + StringDecoder._se_v1("").intern() + groupMember.getUserUid());
                    return;
                }
                boolean updateResult = core.getDbManager().getGroupMemberSql().insertOrUpdateMember(groupId, groupMember, true);
                SDKLogger.d(StringDecoder._se_v1("").intern() + updateResult
                        + StringDecoder._se_v1("").intern() + groupId
                        + StringDecoder._se_v1("").intern() + memberUid
                        + StringDecoder._se_v1("").intern() + groupMember.getUserUid()
                        + StringDecoder._se_v1("").intern() + groupMember.getNicknameInGroup()
                        + StringDecoder._se_v1("").intern() + groupMember.getUserNickname());
                // The nickname is recorded whatever insertOrUpdateMember returned.
                putConfirmedNick(uid, groupId, memberUid,
                        groupMember.getNicknameInGroup(), groupMember.getLatestUpdateTime());
                // The two-argument remove deletes the entry only if it still holds this sequence,
                // so a newer request started meanwhile keeps its entry.
                pendingRequests.remove(key, requestSeq);
                if (core.getDispatcher() != null) {
                    core.getDispatcher().dispatchMemberNickChanged(groupId, memberUid);
                }
            }

            @Override
            public void onFail(int errCode, String err) {
                // Also conditional, so a failure never clears a newer request's entry.
                pendingRequests.remove(key, requestSeq);
            }
        }, false));
    }

    /**
     * 构造群成员昵称刷新请求的幂等键。
     *
     * @param uid        当前账号。
     * @param groupId    目标群。
     * @param memberUid  目标群成员。
     */
    public static String buildNickKey(String uid, String groupId, String memberUid) {
        String separator = StringDecoder._se_v1("").intern();
        return uid + separator + groupId + separator + memberUid;
    }
}
