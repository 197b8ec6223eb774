/*
 * Forwards a batch of stored messages, plus an optional extra text, to several single and group
 * targets in one request, then records the outcome locally. run() checks the inputs and moves
 * group targets behind single ones. It then builds one IMChatMessage per message and one ToMessage
 * per target, and posts them together as one IMChatMessageList. The response's per-target id lists
 * are matched by index against both lists, and each message copy is saved for its target; copies
 * without an id are saved again with status -1 under an id from the response's fail list. Each
 * target's conversation is then refreshed from its last message, the collected messages are
 * dispatched as updates, and the listener is called on the main handler.
 */
package com.owen.im.internal.connect.http.task;

import android.util.ArrayMap;

import apkmanager.stringen.v1.H9036c7ab;

import com.google.gson.reflect.TypeToken;
import com.google.protobuf.ByteString;
import com.owen.im.callback.interfaces.SendForwardResultListener;
import com.owen.im.internal.build.IMMessageFactory;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.ConversationEntity;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.connect.http.api.MessageForwardApi;
import com.owen.im.internal.connect.http.exception.FailHttpCodeException;
import com.owen.im.internal.connect.http.request.HttpClient;
import com.owen.im.internal.model.message.TextMsgContent;
import com.owen.im.logger.SDKLogger;
import com.owen.im.proto.message.ChatType;
import com.owen.im.proto.message.IMChatMessage;
import com.owen.im.proto.message.IMChatMessageList;
import com.owen.im.proto.message.ToMessage;

import io.netty.util.internal.StringUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SendForwardTask implements Runnable {

    public IMCore core;
    /**
     * Passed to buildChatMessages as openSecret; it affects only the appended text message, as 1
     * or 0.
     */
    public boolean secret;
    /**
     * Holds ForwardInfo items. run() reorders this list in place, so the caller's list is changed
     * too.
     */
    public ArrayList forwardInfos;
    /**
     * Holds MsgBean items. Their order sets the chat message order, which the response loop reads
     * by index j.
     */
    public ArrayList msgBeans;
    /**
     * Optional extra text, sent as the last chat message when it is not blank.
     */
    public String text;
    public SendForwardResultListener resultListener;

    public SendForwardTask(IMCore core, ArrayList msgBeans, ArrayList forwardInfos, boolean secret, String text, SendForwardResultListener resultListener) {
        this.core = core;
        this.secret = secret;
        this.forwardInfos = forwardInfos;
        this.msgBeans = msgBeans;
        this.text = text;
        this.resultListener = resultListener;
    }

    @Override
    public void run() {
        // Used only as a separator inside log lines.
        String tag = H9036c7ab._se_v1("").intern();
        //检查信息
        if (forwardInfos == null || forwardInfos.isEmpty()) {
            notifyResult(false, 0, "");
            return;
        }
        if (msgBeans == null || msgBeans.isEmpty()) {
            notifyResult(false, 0, "");
            return;
        }
        Exception exception = null;
        try {
            MessageForwardApi.Response response;
            // Has to run before buildToMessages, because the response lists are read by the same
            // index i as toMessageList.
            moveGroupInfosToEnd(forwardInfos);
            // 组装发送相关 bean
            List<IMChatMessage> chatMessageList = buildChatMessages(text, msgBeans, secret);
            // Each ToMessage carries one msg id per chat message.
            List<ToMessage> toMessageList = buildToMessages(chatMessageList, forwardInfos);

            IMChatMessageList.Builder builder = IMChatMessageList.newBuilder();
            builder.addAllIMChatMessage(chatMessageList);
            builder.setSource(H9036c7ab._se_v1("").intern());
            builder.addAllToMessage(toMessageList);
            IMChatMessageList messageList = builder.build();
            MessageForwardApi messageForwardApi = null;
            // With TCP enabled, the serialized list goes in as a ByteString; otherwise its bytes
            // are wrapped in an OkHttp RequestBody.
            if (HttpClient.getTcpEnabled()) {
                ByteString byteString = messageList.toByteString();
                messageForwardApi = new MessageForwardApi(byteString);
            } else {
                RequestBody requestBody = RequestBody.create(messageList.toByteArray(), MediaType.parse(H9036c7ab._se_v1("").intern()));
                messageForwardApi = new MessageForwardApi(requestBody);
            }
            // The anonymous TypeToken subclass keeps the generic Response type for Gson. Any
            // exception thrown here goes to the catch block below.
            response = HttpClient.post2(messageForwardApi, new TypeToken<MessageForwardApi.Response>() {
            });
            // A null response is reported as a plain failure.
            if (response == null) {
                notifyResult(false, 0, "");
                return;
            }
            // Keyed by target id. It collects the client seq of every message saved for that
            // target, failed or not, and drives the dispatch loop at the end.
            ArrayMap<String, List<String>> failedClientSeqArr = new ArrayMap<>();
            // Outer index i matches toMessageList and inner index j matches chatMessageList. A
            // longer list throws IndexOutOfBounds, which ends as a generic failure.
            List<List<String>> sMsgIds = response.getsMsgId();
            // Maps a target index to its slot in the fail id list, so failIndex advances once per
            // target. Example: if targets 0 and 2 both have null ids, target 0 uses slot 0 for all
            // its failures and target 2 uses slot 1.
            ArrayMap<String, String> hasBeenConsumedSet = new ArrayMap<>();
            // Starts at -1 so that the first increment gives slot 0.
            int failIndex = -1;
            for (int i = 0; i < sMsgIds.size(); i++) {
                List<String> clientSeq = new ArrayList<>();
                List<String> stringList = sMsgIds.get(i);
                ToMessage toMessage = toMessageList.get(i);
                SDKLogger.d(H9036c7ab._se_v1("").intern() + stringList.size() + tag + toMessage.getTo());
                String failTag = H9036c7ab._se_v1("").intern();
                String toTag = H9036c7ab._se_v1("").intern();
                if (!stringList.isEmpty()) {
                    for (int j = 0; j < stringList.size(); j++) {
                        IMChatMessage chatMessage = chatMessageList.get(j);
                        String sMsgId = stringList.get(j);
                        // 创建新的Builder
                        IMChatMessage.Builder newBuilder = chatMessage.toBuilder();
                        // 修改sMsgId字段
                        newBuilder.setSMsgId(sMsgId == null ? "" : sMsgId);
                        newBuilder.setCType(toMessage.getChatType());
                        newBuilder.setTo(toMessage.getTo());         //对方Id
                        newBuilder.setToUid(toMessage.getTo());      //对方Uid
                        newBuilder.setFrom(core.getUserId());     //本人Uid
                        // Takes the j-th id generated for this target in buildToMessages.
                        newBuilder.setMsgId(toMessage.getMsgId(j));
                        if (!toMessage.getChatType().equals(ChatType.SingleChat)) {
                            //群聊
                        }
                        IMChatMessage newMessage = newBuilder.build();
                        MsgBean msgBean = IMMessageFactory.convertToMsgBean(newMessage);
                        msgBean.setFromUid(core.getUserId());

                        // Every copy is first saved under the target id, including copies that
                        // failed.
                        core.getDbManager().getMessageSql().saveMessage(msgBean, toMessage.getTo());
                        SDKLogger.d(H9036c7ab._se_v1("").intern() + msgBean.getClientSeq() + tag + msgBean.getsMsgId() + toTag + toMessage.getTo());
                        // A null server id marks this message as failed for this target. It is
                        // saved again with send status -1 under the id from the fail list.
                        if (sMsgId == null) {
                            List<String> failedId = response.getFailId();
                            if (!hasBeenConsumedSet.containsKey("" + i)) {
                                failIndex++;
                                hasBeenConsumedSet.put("" + i, "" + failIndex);
                            }
                            String uId = failedId.get(failIndex);

                            msgBean.setSendStatus(-1);
                            core.getDbManager().getMessageSql().saveMessage(msgBean, uId);
                            SDKLogger.d(failTag + msgBean.getClientSeq() + tag + msgBean.getsMsgId() + toTag + uId);
                        }
                        clientSeq.add(msgBean.getClientSeq());
                    }
                    failedClientSeqArr.put(toMessage.getTo(), clientSeq);
                } else {
                    // An empty id list means the whole target failed. Only the first chat message
                    // is stored, with an empty sMsgId and status -1. This needs a non-empty
                    // chatMessageList, or the exception ends as a generic failure.
                    IMChatMessage.Builder newBuilder = chatMessageList.get(0).toBuilder();
                    newBuilder.setSMsgId("");
                    newBuilder.setCType(toMessage.getChatType());
                    newBuilder.setTo(toMessage.getTo());         //对方Id
                    newBuilder.setToUid(toMessage.getTo());      //对方Uid
                    newBuilder.setFrom(core.getUserId());     //本人Uid
                    newBuilder.setMsgId(toMessage.getMsgId(0));
                    if (!toMessage.getChatType().equals(ChatType.SingleChat)) {
                        //群聊
                    }
                    IMChatMessage newMessage = newBuilder.build();
                    MsgBean msgBean = IMMessageFactory.convertToMsgBean(newMessage);
                    msgBean.setFromUid(core.getUserId());
                    if (!hasBeenConsumedSet.containsKey("" + i)) {
                        failIndex++;
                        hasBeenConsumedSet.put("" + i, "" + failIndex);
                    }
                    // The fail list needs one entry for each target that has failures, or the
                    // lookup throws and the task reports a generic failure.
                    String uId = response.getFailId().get(failIndex);
                    msgBean.setSendStatus(-1);
                    core.getDbManager().getMessageSql().saveMessage(msgBean, uId);
                    clientSeq.add(msgBean.getClientSeq());
                    failedClientSeqArr.put(toMessage.getTo(), clientSeq);
                    SDKLogger.d(failTag + msgBean.getClientSeq() + tag + msgBean.getsMsgId() + toTag + uId);

                }
            }
            for (int i = 0; i < toMessageList.size(); i++) {
                ToMessage toMessage = toMessageList.get(i);
                String to = toMessage.getTo();
                // Can be a message that was just saved above.
                MsgBean unsentMsgBean = core.getDbManager().getLastMessage(to);
                String separator = H9036c7ab._se_v1("").intern();
                if (unsentMsgBean != null) {
                    SDKLogger.d(H9036c7ab._se_v1("").intern() + unsentMsgBean.getClientSeq() + separator + to);

                    ConversationEntity conversationEntity = null;
                    // Group targets update a group conversation; all others update a single
                    // conversation.
                    if (toMessage.getChatType() == ChatType.GroupChat) {
                        conversationEntity = core.getDbManager().getConversationSql().updateGroupConversation(unsentMsgBean, to, "", "", false);
                    } else {
                        conversationEntity = core.getDbManager().getConversationSql().updateSingleConversation(unsentMsgBean, to, "", "", false);
                    }
                    // 更新最新时间和最近一条消息
                    core.getDbManager().updateConversationLastMsg(conversationEntity, unsentMsgBean);

                    // Event code 1 is sent with the refreshed conversation.
                    core.getConversationEventCallback().onConversationUpdated(1, conversationEntity);
                }
                // Looks up each collected client seq under its target key and dispatches the
                // stored message as updated. Client seqs with no stored row are skipped.
                for (String key : failedClientSeqArr.keySet()) {
                    List<String> strings = failedClientSeqArr.get(key);
                    SDKLogger.d(H9036c7ab._se_v1("").intern() + strings.size() + separator + key);
                    for (String s : strings) {
                        MsgBean msgBean = core.getDbManager().getMessageById(key, s);
                        if (msgBean != null) {
                            core.getDispatcher().dispatchMessageUpdate(msgBean, true);
                        }
                    }
                }
            }
            // Success is reported only after every target has been processed without an exception.
            notifyResult(true, 0, "");
            return;
        } catch (Exception e) {
            exception = e;
        }
        // Only FailHttpCodeException carries a server code and message. All other exceptions
        // report 0 and an empty string.
        if (exception instanceof FailHttpCodeException) {
            FailHttpCodeException failHttpCodeException = (FailHttpCodeException) exception;
            notifyResult(false, failHttpCodeException.getCode(), failHttpCodeException.getMsg());
        } else {
            notifyResult(false, 0, "");
        }
    }

    /**
     * Assumes resultListener is non-null; notifyResult checks this before posting.
     */
    public final void deliverResult(boolean success, int subCode, String msg) {
        resultListener.onResult(success, subCode, msg);
    }

    /**
     * Posts to the main handler so the listener runs on that thread. With no listener, the result
     * is dropped.
     */
    public final void notifyResult(final boolean caredForwardResult, final int subCode, final String msg) {
        if (resultListener != null) {
            core.getMainHandler().post(() -> deliverResult(caredForwardResult, subCode, msg));
        }
    }

    /**
     * Index i is passed to buildMessage, but null results are skipped, so list positions can
     * differ from msgBeans positions. Example: text "  " trims to empty and is not appended.
     */
    public final List buildChatMessages(String text, ArrayList<MsgBean> msgBeans, boolean openSecret) {
        List chatMessageList = new ArrayList();
        for (int i = 0; i < msgBeans.size(); i++) {
            SDKLogger.d(H9036c7ab._se_v1("").intern() + msgBeans.get(i).getClientSeq());
            MsgBean msgBean = msgBeans.get(i);
            IMChatMessage chatMessage = IMMessageFactory.buildMessage(msgBean, i);
            if (chatMessage != null) {
                chatMessageList.add(chatMessage);
            }
        }
        if (text != null && !StringUtil.isNullOrEmpty(text.trim())) {
            SDKLogger.d(H9036c7ab._se_v1("").intern() + text);
            TextMsgContent textMsgContent = TextMsgContent.obtain(text);

            MsgBean msgs = MsgBean.obtainTextMsg(H9036c7ab._se_v1("").intern(), openSecret ? 1 : 0, textMsgContent);
            chatMessageList.add(IMMessageFactory.buildIMMessage(msgs).getChatMessage());
        }
        return chatMessageList;
    }

    /**
     * 组装发送相关 bean
     */
    public final List buildToMessages(List<IMChatMessage> list, List<ForwardInfo> forwardInfos) {
        // Builds one ToMessage per target in forwardInfos order, with its chat type set from the
        // group flag.
        List toMessages = new ArrayList<>();
        for (int i = 0; i < forwardInfos.size(); i++) {
            ForwardInfo forwardInfo = forwardInfos.get(i);
            ToMessage.Builder toMessage = ToMessage.newBuilder();
            if (forwardInfo.isGroup()) {
                toMessage.setChatType(ChatType.GroupChat);
            } else {
                toMessage.setChatType(ChatType.SingleChat);
            }
            toMessage.setTo(forwardInfo.getTo());
            // 设置Msg信息
            for (int j = 0; j < list.size(); j++) {
                // Fetched once per chat message, so each target's msg id count equals list.size().
                String fpMsgId = MsgBean.getFpMsgId();
                toMessage.addMsgId(fpMsgId);
            }
            toMessages.add(toMessage.build());
        }
        return toMessages;
    }

    /**
     * Walks backward so that removals do not shift entries not yet visited. Group entries are
     * collected in reverse, so [A, G1, B, G2] becomes [A, B, G2, G1].
     */
    public final void moveGroupInfosToEnd(List<ForwardInfo> forwardInfos) {
        ArrayList<ForwardInfo> groupInfos = new ArrayList<>();
        for (int i = forwardInfos.size() - 1; i >= 0; i--) {
            ForwardInfo forwardInfo = forwardInfos.get(i);
            if (forwardInfo.isGroup()) {
                groupInfos.add(forwardInfos.remove(i));
            }
        }
        forwardInfos.addAll(groupInfos);
    }

    /**
     * A forward target: the receiver or group id, plus whether it is a group.
     */
    public static class ForwardInfo {
        public String to;
        public boolean group;


        public ForwardInfo(String info, boolean isGroup) {
            to = info;
            group = isGroup;
        }

        public String getTo() {
            return to;
        }

        public boolean isGroup() {
            return group;
        }

        @Override
        public String toString() {
            return H9036c7ab._se_v1("").intern() + to + "" + H9036c7ab._se_v1("").intern() + group + "";
        }
    }
}
