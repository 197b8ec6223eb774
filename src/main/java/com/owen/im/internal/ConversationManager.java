/*
 * Fronts conversation operations. Each request becomes a task on ThreadManager's common pool, and
 * results come back through eventCallback or a per-call ConversationCallback. All updates pass
 * through notifyConversations, which posts to IMCore's main handler, so
 * ConversationUpdateListeners are called on that thread with an update type. Type 3 is used for
 * full lists, refreshes, drafts and saved messages; type 2 is used for changed items from a sync.
 * The constructor registers eventCallback with IMCore, so ConnectionManager's sync and the draft
 * and message paths share this notification route.
 */
package com.owen.im.internal;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.owen.im.callback.interfaces.ConversationGetListener;
import com.owen.im.callback.interfaces.GroupOperateListener;
import com.owen.im.internal.connect.IEventCallback;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.ConversationEntity;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.connect.http.task.ConversationCreateTask;
import com.owen.im.internal.connect.http.task.ConversationDelTask;
import com.owen.im.internal.connect.http.task.ConversationGetAllUnReadCountTask;
import com.owen.im.internal.connect.http.task.ConversationGetListTask;
import com.owen.im.internal.connect.http.task.ConversationSetDndTask;
import com.owen.im.internal.connect.http.task.ConversationSetReadTagTask;
import com.owen.im.internal.connect.http.task.ConversationSetTopTask;
import com.owen.im.internal.connect.http.task.ConversationSyncTask;
import com.owen.im.internal.connect.http.task.ReadAllMessageTask;
import com.owen.im.internal.connect.http.task.RecentConversationTask;
import com.owen.im.internal.connect.http.task.UpdateDraftTask;
import com.owen.im.internal.connect.http.task.callback.ConversationCallback;
import com.owen.im.internal.listener.ConversationGeAllUnReadCountListener;
import com.owen.im.internal.listener.ConversationUpdateListener;
import com.owen.im.internal.model.message.TextMsgContent;
import com.owen.im.manager.ThreadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConversationManager {

    public IMCore imCore;
    /**
     * Copy-on-write so the main-thread dispatch loops can iterate while listeners are added or
     * removed from other threads.
     */
    public final List<ConversationUpdateListener> listeners = new CopyOnWriteArrayList<>();

    public IEventCallback.ConversationEventCallback eventCallback = new IEventCallback.ConversationEventCallback() {
        @Override
        public void onConversationUpdated(int updateType, final ConversationEntity conversation) {
            // A single entity is wrapped in a one-element list, so listeners receive the same
            // shape as batch updates. A null entity produces no callback.
            if (conversation != null) {
                List<ConversationEntity> list = new ArrayList<>();
                list.add(conversation);
                notifyConversations(ConversationManager.this, updateType, list);
            }
        }

        @Override
        public void onUpdate(String conversationId, final String draft) {
            // Posting moves the loop onto the main thread, matching how conversation updates are
            // delivered.
            imCore.getMainHandler().post(() -> notifyUpdate(conversationId, draft));
        }

        public final void notifyUpdate(String conversationId, String draft) {
            for (ConversationUpdateListener listener : listeners) {
                listener.onUpdate(conversationId, draft);
            }
        }

        @Override
        public void onFail(int code, final String reason) {
            imCore.getMainHandler().post(() -> notifyFail(code, reason));
        }

        public final void notifyFail(int code, String reason) {
            for (ConversationUpdateListener listener : listeners) {
                listener.onFail(code, reason);
            }
        }

        @Override
        public void onCreateConversation(String msgId, Boolean isGroup) {
            // The first argument is forwarded as msgId; createConversation passes a target uid in
            // that position.
            ThreadManager.getCommonPool().execute(new ConversationCreateTask(imCore, msgId, isGroup));
        }
    };

    public ConversationManager(IMCore imCore) {
        this.imCore = imCore;
        imCore.setConversationEventCallback(eventCallback);
    }

    /**
     * Static helper that takes the manager explicitly; the anonymous callbacks pass
     * ConversationManager.this.
     */
    public static void notifyConversations(final ConversationManager manager, int updateType, final List<ConversationEntity> list) {
        manager.notifyConversationsOnMain(updateType, list);
    }

    public final void notifyConversationsOnMain(int updateType, List<ConversationEntity> list) {
        // The list is not copied. Listeners receive the same instance the caller passed, once the
        // main thread runs the posted message.
        imCore.getMainHandler().post(() -> dispatchConversationsUpdate(updateType, list));
    }

    public final void dispatchConversationsUpdate(int updateType, List<ConversationEntity> list) {
        for (ConversationUpdateListener listener : listeners) {
            listener.onConversationsUpdated(updateType, list);
        }
    }

    /** 要求首页切到某个标签页 */
    public interface OnChangeListener {
        void onChange(int pos);
    }

    public OnChangeListener onChangeListener;

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public void addListener(ConversationUpdateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ConversationUpdateListener listener) {
         listeners.remove(listener);
    }

    public void syncAllConversations() {
        syncConversations(false);
    }

    public void syncConversations(boolean resync) {
        // The resync flag goes straight to the task. A full result is always announced as type 3,
        // while a changed set is announced as type 2 only when it is non-empty.
        ConversationSyncTask syncTask = new ConversationSyncTask(imCore, new ConversationCallback() {
            @Override
            public void onConversations(List list) {
                notifyConversations(ConversationManager.this, 3, list);
            }

            @Override
            public void onChangedConversations(List list) {
                if (list != null && !list.isEmpty()) {
                    notifyConversations(ConversationManager.this, 2, list);
                }
            }
        }, resync);
        ThreadManager.getCommonPool().execute(syncTask);
    }

    public void readAllMessages(ReadAllMessageTask.ReadFailListener listener) {
        ThreadManager.getCommonPool().execute(new ReadAllMessageTask(imCore, listener));
    }

    public void loadRecentConversations(boolean b, final int id, ConversationGetListener listener) {
        ThreadManager.getCommonPool().execute(new RecentConversationTask(imCore, b, id, listener));
    }

    public void getAllUnReadCount(ConversationGeAllUnReadCountListener listener) {
        ThreadManager.getCommonPool().execute(new ConversationGetAllUnReadCountTask(imCore, listener));
    }

    public ConversationEntity getConversation(String targetId) {
        return imCore.getDbManager().getConversationSql().getConversation(targetId);
    }

    public void loadConversationList() {
        // Only the full list is delivered, as type 3; changed-conversation callbacks from this
        // task are ignored.
        Thread getListTask = new ConversationGetListTask(imCore, new ConversationCallback() {
            @Override
            public void onConversations(List list) {
                notifyConversations(ConversationManager.this, 3, list);
            }

            @Override
            public void onChangedConversations(List list) {
            }
        });
        getListTask.setPriority(10);
        ThreadManager.getCommonPool().execute(getListTask);
    }

    public void createConversation(String targetUid) {
        // The target uid is sent with isGroup set to TRUE.
        eventCallback.onCreateConversation(targetUid, Boolean.TRUE);
    }

    public void setTop(String targetId, int type, boolean b) {
        // Same as setTopWithListener with a null listener; setDoNotDisturb below follows the same
        // pattern.
        setTopWithListener(targetId, type, b, null);
    }

    public void setTopWithListener(String targetId, int type, boolean b, GroupOperateListener listener) {
        ThreadManager.getCommonPool().execute(new ConversationSetTopTask(imCore, targetId, type, b, listener));
    }

    public void deleteConversation(String targetId, int type) {
        // The fourth task argument is always true from this entry point.
        ThreadManager.getCommonPool().execute(new ConversationDelTask(imCore, targetId, type, true));
    }

    public void setDoNotDisturb(String targetId, int type, boolean b) {
        setDoNotDisturbWithListener(targetId, type, b, null);
    }

    public void setDoNotDisturbWithListener(String targetId, int type, boolean b, GroupOperateListener listener) {
        ThreadManager.getCommonPool().execute(new ConversationSetDndTask(imCore, targetId, type, b, listener));
    }

    public void setReadTag(ConversationEntity conversation, int readStatus, boolean sync) {
        ThreadManager.getCommonPool().execute(new ConversationSetReadTagTask(imCore, conversation, readStatus, sync));
    }

    public void saveDraft(final String peerUid, final String text, final ArrayList mentions) {
        // The work runs off the caller's thread. The arguments are reordered to match
        // saveDraftInternal.
        ThreadManager.getCommonPool().execute(() -> saveDraftInternal(text, mentions, peerUid));
    }

    public final void saveDraftInternal(String text, ArrayList mentions, String peerUid) {
        String draftJson = "";
        // The draft stays an empty string when there is no text and no mentions. When text is
        // empty, mentions must not be null, because isEmpty is called on it.
        if (!TextUtils.isEmpty(text) || !mentions.isEmpty()) {
            TextMsgContent textMsgContent = TextMsgContent.obtain(text, mentions);
            draftJson = new Gson().toJson(textMsgContent);
        }
        // With the database closed, for example after logout, the draft is dropped. If the local
        // row updates, listeners get type 3. Otherwise only a non-empty text is sent through
        // UpdateDraftTask, whose flag is true for an id such as "12345678" (8 characters) and
        // false for "123456789".
        if (imCore.getDbManager().isOpen()) {
            ConversationEntity conv = imCore.getDbManager().getConversationSql().updateDraft(peerUid, draftJson);
            if (conv != null) {
                eventCallback.onConversationUpdated(3, conv);
            } else if (!TextUtils.isEmpty(text)) {
                // Ids shorter than 9 characters are passed as true
                ThreadManager.getCommonPool().execute(new UpdateDraftTask(imCore, peerUid, draftJson, peerUid != null && peerUid.length() < 9));
            }
        }
    }

    public String getDraft(String peerUid) {
        return imCore.getDbManager().getConversationSql().getDraft(peerUid);
    }

    public void refreshConversation(String peerUid) {
        // An empty id or a conversation missing locally produces no notification.
        if (TextUtils.isEmpty(peerUid)) return;
        ConversationEntity conv = getConversation(peerUid);
        if (conv != null) {
            eventCallback.onConversationUpdated(3, conv);
        }
    }

    public void saveMessageToConversation(MsgBean msg) {
        if (msg != null) {
            // Only the conversation the database marks as current receives the message; with none,
            // the message is dropped.
            ConversationEntity conv = imCore.getDbManager().getConversationSql().getCurrentConversation();
            if (conv == null) return;
            // Both fields are set on the caller's thread before the save is queued. The message id
            // becomes the local send time as a string.
            msg.setsMsgId(String.valueOf(msg.getLocalSendTime()));
            msg.setTargetId(conv.getPeerUid());
            ThreadManager.getCommonPool().execute(() -> saveMessage(conv, msg));
        }
    }

    public final void saveMessage(ConversationEntity conv, MsgBean message) {
        imCore.getDbManager().saveConversationMessage(conv, message);
        // Notifies with the same entity passed in, not a reloaded row.
        eventCallback.onConversationUpdated(3, conv);
    }
}
