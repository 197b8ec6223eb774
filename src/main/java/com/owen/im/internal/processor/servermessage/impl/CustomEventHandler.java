/*
 * Turns custom call events from the server into call-event dispatches and, for some call states,
 * into local system messages. process reads the event type and JSON body, parses the body with
 * Gson into a single-call, group-call or group-call-notify event, fills participant names and
 * avatars from the local group-member table, and dispatches the event. Single-call events and
 * group-call notifies then go through handleSingleCallEvent or handleGroupCallNotify. These build
 * a MsgBean whose SystemMsgContent holds the event JSON and route it to deliverNoticeMessage or
 * deliverSystemMessage, which decide whether it is saved and whether the conversation is
 * refreshed.
 */
package com.owen.im.internal.processor.servermessage.impl;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.google.gson.Gson;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.GroupMember;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.model.message.SystemMsgContent;
import com.owen.im.internal.model.message.call.CallMemberDTO;
import com.owen.im.internal.model.message.call.GroupCallEvent;
import com.owen.im.internal.model.message.call.GroupCallNotifyEvent;
import com.owen.im.internal.model.message.call.ICallEvent;
import com.owen.im.internal.model.message.call.SingleCallEvent;
import com.owen.im.internal.processor.servermessage.impl.base.BaseSystemMessageHandler;
import com.owen.im.proto.message.CustomEvent;
import com.owen.im.proto.message.IMServerMessage;

import java.util.ArrayList;

public class CustomEventHandler extends BaseSystemMessageHandler {

    @Override
    public void process(IMServerMessage message,  IMCore core) {
        CustomEvent event = message.getCustomEvent();
        // A missing event or empty content ends processing here, so Gson is never handed an empty
        // body.
        if (event == null || TextUtils.isEmpty(event.getContent())) return;
        String body = event.getContent();
        int type = event.getType();

        // Types other than 101, 102 and 103 fall through the switch with no effect.
        switch (type) {
            case 101: {
                SingleCallEvent e = new Gson().fromJson(body, SingleCallEvent.class);
                // For type 101 the system message is built before the call event is dispatched,
                // and the original body is kept as the message extra.
                handleSingleCallEvent(message, e, body);
                notifyCallEvent(  core, e);
                break;
            }
            case 102: {
                GroupCallEvent e = new Gson().fromJson(body, GroupCallEvent.class);
                // Group-call events only get their participants filled and are dispatched; no chat
                // message is built for them.
                resolveGroupCallParticipants(e);
                notifyCallEvent(  core, e);
                break;
            }
            case 103: {
                GroupCallNotifyEvent e = new Gson().fromJson(body, GroupCallNotifyEvent.class);
                // Participant DTOs are filled before both the dispatch and the re-serialization,
                // so the JSON passed on the next lines includes the names and avatars looked up
                // here.
                fillNotifyParticipantDTOs(e);
                notifyCallEvent(core, e);
                // Unlike type 101, the extra stored here is the enriched event serialized again,
                // not the original body.
                handleGroupCallNotify(message, e, new Gson().toJson(e));
                break;
            }
        }
    }

    /**
     * Only hands the already enriched event to the dispatcher; nothing is stored.
     */
    public final void notifyCallEvent( IMCore core,ICallEvent event) {
        core.getDispatcher().dispatchCallEvent(event);
    }

    /**
     * 分发系统消息；persistToDb 为 true 时同时写入会话并刷新会话。
     */
    public final void deliverSystemMessage(MsgBean bean, String sessionWriteUid, boolean group, boolean selfMsg, boolean persistToDb, boolean updateConversation) {
        // These delivery helpers take no IMCore argument and use the handler's core field instead.
        // The order is save, dispatch, then conversation update, so conversation listeners see a
        // message that is already stored. With persistToDb false the message is only dispatched.
        if (persistToDb) {
            core.getDbManager().getMessageSql().saveMessage(bean, sessionWriteUid);
        }
        core.getDispatcher().dispatchMessage(bean);
        if (persistToDb) {
            core.getDispatcher().dispatchConversationUpdate(bean, false);
        }
    }

    /**
     * 群聊时写入会话，然后分发消息并刷新会话。
     */
    public final void deliverNoticeMessage(MsgBean bean, String sessionWriteUid, boolean group, boolean selfMsg) {
        // Only group messages are stored here; with group false the message is dispatched and the
        // conversation refreshed with flag true, but not written to the message table by this
        // method.
        if (group) {
            core.getDbManager().getMessageSql().saveMessage(bean, sessionWriteUid);
        }
        core.getDispatcher().dispatchMessage(bean);
        core.getDispatcher().dispatchConversationUpdate(bean, true);
    }

    /**
     * Maps the notify action to a message type and delivery path: the four recognized action
     * strings give 504, 5042, 5043 and 5041, and any other action returns before a message is
     * built.
     */
    public final void handleGroupCallNotify(IMServerMessage message, GroupCallNotifyEvent event, String rawContent) {
        if (event == null) return;
        String act = event.getAction();
        int msgType;
        boolean createSession;
        boolean updateConversation = true;
        // For the first action, createSession depends on whether the current user is a
        // participant. For example, with participants [a, b] and user b, a 504 message goes to
        // deliverNoticeMessage. With user c, it goes to deliverSystemMessage, which still saves it
        // but passes false to dispatchConversationUpdate.
        if (act.equals(StringDecoder._se_v1("").intern())) {
            boolean contains = event.getParticipants().contains(core.getUserId());
            msgType = 504;
            createSession = contains;
        } else if (act.equals(StringDecoder._se_v1("").intern())) {
            // The second and third actions clear updateConversation, so deliverSystemMessage
            // neither saves the message nor refreshes the conversation; the message is only
            // dispatched.
            msgType = 5042;
            createSession = false;
            updateConversation = false;
        } else if (act.equals(StringDecoder._se_v1("").intern())) {
            msgType = 5043;
            createSession = false;
            updateConversation = false;
        } else if (act.equals(StringDecoder._se_v1("").intern())) {
            msgType = 5041;
            createSession = true;
        } else {
            return;
        }
        // selfMsg compares the acting user with the logged-in user, and sets meSend on the
        // message.
        boolean selfMsg = core.getUserId().equals(event.getUser_id());
        String gid = event.getChat_id();
        MsgBean bean = MsgBean.createBaseSystemMsg(msgType);
        bean.setTargetId(gid);
        bean.setsMsgId(message.getSMsgId());
        bean.setLocalSendTime(message.getSendTime());
        bean.setMessage_mode(1);
        bean.setMeSend(selfMsg);
        // 群成员用户信息
        GroupMember member = core.getDbManager().getGroupMemberSql().queryMember(event.getChat_id(), event.getUser_id());
        // The from uid is the group id and the real uid is the acting user; the avatar and
        // nickname stay unset when the member is not in the local table.
        bean.setFromUid(event.getChat_id());
        bean.setFromRealUid(event.getUser_id());
        if (member != null) {
            bean.setFromAvatar(member.getUserAvatar());
            bean.setFromNickName(member.getShowNickName());
        }
        SystemMsgContent sc = new SystemMsgContent();
        sc.setExtra(rawContent);
        sc.setExtraGroupCall(event);
        bean.setContent(SystemMsgContent.toJson(sc));
        bean.setSystemMsgContent(sc);

        // Only a 504 with createSession goes to deliverNoticeMessage. 5041 and a non-participant
        // 504 are saved with a false conversation-update flag, while 5042 and 5043 are only
        // dispatched.
        if (msgType == 504 && createSession) {
            deliverNoticeMessage(bean, gid, true, selfMsg);
        } else {
            deliverSystemMessage(bean, gid, true, selfMsg, updateConversation, true);
        }
    }

    /**
     * Three action strings mean the event carries plain member ids in args, which become a new
     * participant list. Any other action keeps the existing participant DTOs and only fills in
     * their name and avatar.
     */
    public final void resolveGroupCallParticipants(GroupCallEvent event) {
        if (event == null) return;
        String action = event.getAction();
        if (action.equals(StringDecoder._se_v1("").intern())
                || action.equals(StringDecoder._se_v1("").intern())
                || action.equals(StringDecoder._se_v1("").intern())) {
            fillArgsParticipantDTOs(event);
        } else {
            fillParticipantInfo(event);
        }
    }

    /**
     * Builds participantDTOs from the participant id list and replaces any earlier DTO list. Each
     * id gets a DTO even when the lookup finds nothing or fails, so both lists keep the same
     * length and order.
     */
    public final void fillNotifyParticipantDTOs(GroupCallNotifyEvent event) {
        if (event != null && event.getParticipants() != null) {
            event.setParticipantDTOs(new ArrayList<>());
            for (String id : event.getParticipants()) {
                CallMemberDTO dto = new CallMemberDTO();
                dto.setId(id);
                // A failing lookup is swallowed so that one bad member does not stop the rest of
                // the list.
                try {
                    GroupMember groupMember = core.getDbManager().getGroupMemberSql().queryMember(event.getChat_id(), id);
                    if (groupMember != null) {
                        dto.setName(groupMember.getRealShowName());
                        dto.setAvatar(groupMember.getUserAvatar());
                    }
                } catch (Exception ignored) {
                }
                event.getParticipantDTOs().add(dto);
            }
        }
    }

    /**
     * Mirrors fillNotifyParticipantDTOs, but reads the ids from args and replaces the participants
     * list with new DTOs.
     */
    public final void fillArgsParticipantDTOs(GroupCallEvent event) {
        if (event != null && event.getArgs() != null) {
            event.setParticipants(new ArrayList<>());
            for (String id : event.getArgs()) {
                CallMemberDTO dto = new CallMemberDTO();
                dto.setId(id);
                try {
                    GroupMember groupMember = core.getDbManager().getGroupMemberSql().queryMember(event.getChat_id(), id);
                    if (groupMember != null) {
                        dto.setName(groupMember.getRealShowName());
                        dto.setAvatar(groupMember.getUserAvatar());
                    }
                } catch (Exception ignored) {
                }
                event.getParticipants().add(dto);
            }
        }
    }

    /**
     * Updates the existing DTOs in place; a member not found keeps whatever name and avatar came
     * in the event JSON.
     */
    public final void fillParticipantInfo(GroupCallEvent event) {
        if (event != null && event.getParticipants() != null) {
            for (CallMemberDTO p : event.getParticipants()) {
                try {
                    GroupMember groupMember = core.getDbManager().getGroupMemberSql().queryMember(event.getChat_id(), p.getId());
                    if (groupMember != null) {
                        p.setName(groupMember.getRealShowName());
                        p.setAvatar(groupMember.getUserAvatar());
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Recognizes two states: the first makes a 504 message and the second a 5041 message whose
     * storage depends on the discard reason. Any other state returns without a message.
     */
    public final void handleSingleCallEvent(IMServerMessage message, SingleCallEvent event, String rawContent) {
        if (event == null) return;
        String state = event.getState();
        int msgType;
        boolean discardReasonMatched;
        if (state.equals(StringDecoder._se_v1("").intern())) {
            discardReasonMatched = false;
            msgType = 504;
        } else if (state.equals(StringDecoder._se_v1("").intern())) {
            // When the discard reason equals the given constant, discardReasonMatched turns off
            // both saving and the conversation refresh below, so that call end is only dispatched.
            discardReasonMatched = event.getDiscard_reason().equals(StringDecoder._se_v1("").intern());
            msgType = 5041;
        } else {
            return;
        }
        boolean selfMsg = core.getUserId().equals(event.getFrom_id());
        // The target is the other party. For example, for a call from A to B, A's message targets
        // B and B's message targets A.
        String userId = selfMsg
                ? event.getTo_id()
                : event.getFrom_id();
        MsgBean bean = MsgBean.createBaseSystemMsg(msgType);
        bean.setTargetId(userId);
        bean.setsMsgId(message.getSMsgId());
        bean.setLocalSendTime(message.getSendTime());
        // Mode 0 marks a single chat, matching the group false passed to the delivery helpers.
        bean.setMessage_mode(0);
        bean.setMeSend(selfMsg);

        // Both from fields take the caller, even when the message sits in the callee's
        // conversation.
        bean.setFromUid(event.getFrom_id());
        bean.setFromRealUid(event.getFrom_id());

        SystemMsgContent sc = new SystemMsgContent();
        sc.setExtra(rawContent);
        sc.setExtraSingleCall(event);
        bean.setContent(SystemMsgContent.toJson(sc));
        bean.setSystemMsgContent(sc);

        // A 504 goes to deliverNoticeMessage with group false, which dispatches it and refreshes
        // the conversation without saving it.
        if (msgType == 504) {
            deliverNoticeMessage(bean, userId, false, selfMsg);
        } else {
            boolean persistToDb = !discardReasonMatched;
            deliverSystemMessage(bean, userId, false, selfMsg, persistToDb, persistToDb);
        }
    }
}
