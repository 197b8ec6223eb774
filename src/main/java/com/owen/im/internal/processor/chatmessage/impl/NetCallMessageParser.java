/*
 * Turns a network call signal into a type-20 call record and a BizCallEvent. parseMessage fills
 * the bean's chat and sender fields first, because buildCallEvent reads targetId and fromRealUid
 * from it. It then builds the event, with member lists for chat type 2, and dispatches it. Next it
 * stores the event as JSON content. Last it chooses how the record is saved and dispatched, based
 * on the call status and whether the chat is a group. Member names and avatars come through
 * getGroupMember, which reads the local table and falls back to a synchronous server fetch that it
 * caches.
 */
package com.owen.im.internal.processor.chatmessage.impl;

import com.google.gson.Gson;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.GroupMember;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.connect.http.task.GroupGetMemberInfoTaskSync;
import com.owen.im.internal.model.message.call.BizCallEvent;
import com.owen.im.internal.model.message.call.CallMemberDTO;
import com.owen.im.internal.processor.chatmessage.impl.base.BaseMessageParser;
import com.owen.im.proto.message.IMChatMessage;
import com.owen.im.proto.message.NetCallMessage;

import java.util.ArrayList;
import java.util.List;

public class NetCallMessageParser extends BaseMessageParser {

    @Override
    public void parseMessage(MsgBean msgBean, IMCore imCore, IMChatMessage chatMessage) {
        NetCallMessage netCallMessage = chatMessage.getNetCallMessage();
        fillCallMessageBean(msgBean, imCore, chatMessage, netCallMessage);
        BizCallEvent callEvent = buildCallEvent(msgBean, imCore, netCallMessage);
        // The event is dispatched before the status switches run, so it goes out even for statuses
        // whose default branch skips the message handling.
        dispatchCallEvent(imCore, callEvent, netCallMessage);
        msgBean.setContent(new Gson().toJson(callEvent));
        msgBean.setBizCallEvent(callEvent);

        if (netCallMessage.getChatType() == 2) {
            handleGroupCallStatus(msgBean, imCore, callEvent, netCallMessage);
        } else {
            handleSingleCallStatus(msgBean, imCore, callEvent);
        }
    }

    /**
     * Statuses 3, 4, 5, 7, 9, 10 and 12 only dispatch a new message. Status 1 saves the record and
     * shows it, updating it in place when the current user is among the operation users. Status 11
     * saves the record, then dispatches it as new and as an update. Any other status returns
     * without dispatching a message.
     */
    public final void handleGroupCallStatus(MsgBean msgBean, IMCore imCore, BizCallEvent call, NetCallMessage message) {
        boolean isShow = false;
        boolean isUpdateMsg = false;
        boolean isRefreshConver = false;
        switch (call.getStatus()) {
            case 3:
            case 4:
            case 5:
            case 7:
            case 9:
            case 10:
            case 12:
                isRefreshConver = false;
                isShow = false;
                isUpdateMsg = false;
                break;
            case 1:
                isRefreshConver = true;
                isShow = true;
                isUpdateMsg = message.getOperationUsersList().contains(imCore.getUserId());
                break;
            case 11:
                isRefreshConver = true;
                isShow = true;
                isUpdateMsg = false;
                break;
            default:
                return;
        }

        // For a start or status 11 raised by someone else, the sender becomes the initiator with
        // their group profile. A failed lookup keeps the fields set by fillCallMessageBean.
        if ((call.getStatus() == 1 || call.getStatus() == 11)
                && !imCore.getUserId().equals(call.getInitiatorId())) {
            msgBean.setFromUid(call.getInitiatorId());
            msgBean.setFromRealUid(call.getInitiatorId());
            try {
                GroupMember member = getGroupMember(imCore, call.getChatId(), call.getInitiatorId());
                if (member != null) {
                    msgBean.setFromNickName(member.getShowNickName());
                    msgBean.setFromRealName(member.getShowNickName());
                    msgBean.setFromAvatar(member.getUserAvatar());
                    msgBean.setGroupMemberRole(member.getRole());
                }
            } catch (Exception e) {
            }
        }

        if (isRefreshConver) {
            updateLastMessage(msgBean, imCore, msgBean.getTargetId());
        }

        // Example: status 1 with the user operated gives an update(true) only; status 11 gives a
        // new dispatch followed by update(false); status 9 gives a new dispatch only.
        if (isShow && isUpdateMsg) {
            showCallMessage(imCore, msgBean);
        } else if (isShow) {
            saveCallMessage(imCore, msgBean);
            updateCallMessage(imCore, msgBean);
        } else {
            saveCallMessage(imCore, msgBean);
        }
    }

    /**
     * Statuses 2, 3, 4, 5, 7, 8 and 12 save the record, then dispatch it as new and as
     * update(false). Status 1 only dispatches update(true) and does not save it here. Other
     * statuses return.
     */
    public final void handleSingleCallStatus(MsgBean msgBean, IMCore imCore, BizCallEvent call) {
        boolean isShow = true;
        boolean isRefreshConver = false;
        switch (call.getStatus()) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 12:
                isRefreshConver = true;
                isShow = false;
                break;
            case 1:
                isShow = true;
                break;
            default:
                return;
        }
        if (isRefreshConver) {
            updateLastMessage(msgBean, imCore, msgBean.getTargetId());
        }

        if (isShow) {
            showCallMessage(imCore, msgBean);
        } else {
            saveCallMessage(imCore, msgBean);
            updateCallMessage(imCore, msgBean);
        }
    }

    /**
     * Tries the local member table first. On a miss it fetches from the server synchronously and
     * stores the result. A fetch failure is swallowed, and the method then returns null.
     */
    public final GroupMember getGroupMember(IMCore imCore, String groupId, String userId) {
        GroupMember member = imCore.getDbManager().getGroupMemberSql().queryMember(groupId, userId);
        if (member == null) {
            try {
                member = new GroupGetMemberInfoTaskSync(imCore, groupId, userId).call();
                imCore.getDbManager().getGroupMemberSql().insertOrUpdateMember(groupId, member, true);
            } catch (Exception e) {
            }
        }
        return member;
    }

    public final void dispatchCallEvent(IMCore imCore, BizCallEvent callEvent, NetCallMessage message) {
        // Group statuses 1 and 9 are dropped when the current user is in neither the room list nor
        // the operation list. All other cases always dispatch.
        if (message.getChatType() == 2 &&
                (callEvent.getStatus() == 1
                        || callEvent.getStatus() == 9)) {
            if (!message.getRoomUsersList().contains(imCore.getUserId()) &&
                    !message.getOperationUsersList().contains(imCore.getUserId())) {
                return;
            }
        }
        imCore.getDispatcher().dispatchCallEvent(callEvent);
    }

    public final void showCallMessage(IMCore imCore, MsgBean msgBean) {
        imCore.getDispatcher().dispatchMessageUpdate(msgBean, true);
    }

    public final void saveCallMessage(IMCore imCore, MsgBean msgBean) {
        imCore.getDispatcher().dispatchMessage(msgBean);
    }

    public final void updateCallMessage(IMCore imCore, MsgBean msgBean) {
        imCore.getDispatcher().dispatchMessageUpdate(msgBean, false);
    }

    /**
     * Copies the signal's fields onto the event, with the room creator as initiator and the bean's
     * real sender as operator.
     */
    public final BizCallEvent buildCallEvent(MsgBean msgBean, IMCore imCore, NetCallMessage message) {
        BizCallEvent callEvent = new BizCallEvent();
        callEvent.setInitiatorId(message.getRoomCreateUser());
        callEvent.setOperatorId(msgBean.getFromRealUid());
        callEvent.setChatId(msgBean.getTargetId());
        callEvent.setCallId(message.getCallId());
        callEvent.setRoomId(message.getRoomId());
        callEvent.setToken(message.getToken());
        callEvent.setStatus(message.getStatus());
        callEvent.setCallType(message.getCallType());
        callEvent.setDuration(message.getDuration());
        callEvent.setTimeout(message.getTimeout());
        callEvent.setChatType(message.getChatType());
        if (message.getChatType() == 2) {
            // The result is discarded; the call caches the initiator's member row locally on a
            // miss.
            getGroupMember(imCore, msgBean.getTargetId(), message.getRoomCreateUser());
            List<CallMemberDTO> roomUsers = buildCallMembers(imCore, msgBean.getTargetId(), message.getRoomUsersList(), false);
            List<CallMemberDTO> operateUsers = buildCallMembers(imCore, msgBean.getTargetId(), message.getOperationUsersList(), true);
            // roomUsers ends up holding the room list (status 1) followed by the operation list
            // (status 0). operatedUsers shares those same DTO objects.
            roomUsers.addAll(operateUsers);
            callEvent.setRoomUsers(roomUsers);
            callEvent.setOperatedUsers(operateUsers);
        }
        return callEvent;
    }

    /**
     * In a group chat the chat id is the receiver and the sender is the message's from.
     * One-to-one, the chat id is the other party and also the sender. Example: a one-to-one call
     * the user created, echoed with from=me and to=B, gives targetId B, fromUid B, fromRealUid me
     * and meSend true.
     */
    public final void fillCallMessageBean(MsgBean msgBean, IMCore imCore, IMChatMessage chatMessage, NetCallMessage message) {
        msgBean.setMessageType(20);
        msgBean.setIsRead(1);
        msgBean.setSendStatus(4);

        boolean isGroupChat = message.getChatType() == 2;
        msgBean.setMessage_mode(isGroupChat ? 1 : 0);

        String meId = imCore.getUserId();
        String meName = imCore.getUserName();
        String meIcon = imCore.getAvatar();

        String chatId = isGroupChat ? chatMessage.getTo() :
                (meId.equals(chatMessage.getFrom()) ? chatMessage.getTo() : chatMessage.getFrom());
        msgBean.setTargetId(chatId);
        String senderId = isGroupChat ? chatMessage.getFrom() : chatId;
        msgBean.setFromUid(senderId);

        boolean isCallCreator = meId.equals(message.getRoomCreateUser());
        if ((!isGroupChat && isCallCreator) || (isGroupChat && isCallCreator &&
                (message.getStatus() == 1 || message.getStatus() == 11))) {
            msgBean.setFromRealUid(meId);
            msgBean.setFromNickName(meName);
            msgBean.setFromRealName(meName);
            msgBean.setFromAvatar(meIcon);
            msgBean.setMeSend(true);
            msgBean.setDisplayType(0);
        } else {
            msgBean.setFromRealUid(senderId);
            msgBean.setFromNickName(chatMessage.getNick());
            msgBean.setFromRealName(chatMessage.getNick());
            msgBean.setFromAvatar(chatMessage.getIcon());
            msgBean.setMeSend(false);
            msgBean.setDisplayType(0);
        }

        // Non-creators in a group take their nickname, avatar and role from the member record.
        // fromRealName keeps the nick carried by the message.
        if (!isCallCreator && isGroupChat) {
            try {
                GroupMember member = getGroupMember(imCore, chatId, senderId);
                if (member != null) {
                    msgBean.setFromNickName(member.getShowNickName());
                    msgBean.setFromAvatar(member.getUserAvatar());
                    msgBean.setGroupMemberRole(member.getRole());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * A null list yields an empty list. Operation users get status 0 and room users status 1. Name
     * and avatar stay unset when the lookup fails.
     */
    public final List<CallMemberDTO> buildCallMembers(IMCore imCore, String groupId, List<String> userIds, boolean isTarget) {
        List<CallMemberDTO> members = new ArrayList<>();
        if (userIds == null) return members;
        for (String userId : userIds) {
            CallMemberDTO member = new CallMemberDTO();
            member.setId(userId);
            member.setStatus(isTarget ? 0 : 1);
            try {
                GroupMember groupMember = getGroupMember(imCore, groupId, userId);
                if (groupMember != null) {
                    member.setName(groupMember.getRealShowName());
                    member.setAvatar(groupMember.getUserAvatar());
                }
            } catch (Exception e) {
            }
            members.add(member);
        }
        return members;
    }

    /**
     * Only stores the bean under the given chat id. No conversation row is touched here.
     */
    public final void updateLastMessage(MsgBean msgBean, IMCore imCore, String chatId) {
        imCore.getDbManager().getMessageSql().saveMessage(msgBean, chatId);
    }

    @Override
    public void onPrepare(MsgBean msgBean, IMCore imCore, String from, String to) {

    }

    @Override
    protected boolean isSelfDispatching() {
        return true;
    }
}
