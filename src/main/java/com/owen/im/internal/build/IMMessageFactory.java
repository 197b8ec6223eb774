/*
 * Converts between local MsgBean entities and protobuf chat messages in both directions. A static
 * map, filled once in the static initializer, picks a per-type builder that writes the
 * type-specific payload when sending and parses it when receiving. On the way out,
 * resolveMessageType maps the integer local type to a protocol type, createBaseBuilder fills the
 * shared sender and routing fields from core, and then either text content or the builder's
 * fillMessage completes the message. On the way in, createMsgBean sets direction and routing
 * fields, the type's builder fills the rest, and delete or back messages also update stored data.
 * setCore must run before any build or convert call, because all of them read the static core.
 */
package com.owen.im.internal.build;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.blankj.utilcode.util.Utils;
import com.dradario.network.util.DeviceIdUtil;
import com.owen.im.internal.build.impl.CardMessageBuilder;
import com.owen.im.internal.build.impl.CustomMessageBuilder;
import com.owen.im.internal.build.impl.DelMessageBuilder;
import com.owen.im.internal.build.impl.FileMessageBuilder;
import com.owen.im.internal.build.impl.ForwardMessageBuilder;
import com.owen.im.internal.build.impl.GEOMessageBuilder;
import com.owen.im.internal.build.impl.GameStickersMessageBuilder;
import com.owen.im.internal.build.impl.GroupNoticeBuilder;
import com.owen.im.internal.build.impl.GroupShockBuilder;
import com.owen.im.internal.build.impl.HaveReadMessageBuilder;
import com.owen.im.internal.build.impl.ImageMessageBuilder;
import com.owen.im.internal.build.impl.SharkUrlBuilder;
import com.owen.im.internal.build.impl.StickersMessageBuilder;
import com.owen.im.internal.build.impl.SystemMessageBuilder;
import com.owen.im.internal.build.impl.TextOrAtMessageBuilder;
import com.owen.im.internal.build.impl.VideoMessageBuilder;
import com.owen.im.internal.build.impl.VoiceMessageBuilder;
import com.owen.im.internal.cache.MessageCacheUtil;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.model.message.BackMsgContent;
import com.owen.im.internal.tool.AtMessageUtil;
import com.owen.im.internal.tool.TimeUtils;
import com.owen.im.proto.message.ChatType;
import com.owen.im.proto.message.IMChatMessage;
import com.owen.im.proto.message.IMMessage;
import com.owen.im.proto.message.TextMessage;

/**
 * 消息对象统一工厂。
 */
public class IMMessageFactory {
    /**
     * Shared by every static method; it is null until setCore is called.
     */
    public static IMCore core;
    /**
     * A type without an entry makes get return null, and the following fillMessage or toMsgBean
     * call then throws a NullPointerException.
     */
    public static ArrayMap<IMChatMessage.MessageType, IMChatMessageBuilder> builderMap;

    static {
        builderMap = new ArrayMap<>();
        builderMap.put(IMChatMessage.MessageType.AtMessage, new TextOrAtMessageBuilder());
        builderMap.put(IMChatMessage.MessageType.CardMessage, new CardMessageBuilder());
        builderMap.put(IMChatMessage.MessageType.CustomMessage, new CustomMessageBuilder());
        // Delete and back messages both map to DelMessageBuilder, so the instanceof branch in
        // convertToMsgBeanWithIndex handles both kinds.
        builderMap.put(IMChatMessage.MessageType.DelMessage, new DelMessageBuilder());
        builderMap.put(IMChatMessage.MessageType.BackMessage, new DelMessageBuilder());
        builderMap.put(IMChatMessage.MessageType.FileMessage, new FileMessageBuilder());
        builderMap.put(IMChatMessage.MessageType.ForwardMessage, new ForwardMessageBuilder());
        builderMap.put(IMChatMessage.MessageType.GameStickersMessage, new GameStickersMessageBuilder());
        builderMap.put(IMChatMessage.MessageType.GEOMessage, new GEOMessageBuilder());
        builderMap.put(IMChatMessage.MessageType.GroupNotice, new GroupNoticeBuilder());
        builderMap.put(IMChatMessage.MessageType.GroupShock, new GroupShockBuilder());
        builderMap.put(IMChatMessage.MessageType.HaveReadMessage, new HaveReadMessageBuilder());
        builderMap.put(IMChatMessage.MessageType.ImageMessage, new ImageMessageBuilder());
        builderMap.put(IMChatMessage.MessageType.SharkUrl, new SharkUrlBuilder());
        builderMap.put(IMChatMessage.MessageType.StickersMessage, new StickersMessageBuilder());
        builderMap.put(IMChatMessage.MessageType.SystemMessage, new SystemMessageBuilder());
        builderMap.put(IMChatMessage.MessageType.TextMessage, new TextOrAtMessageBuilder());
        builderMap.put(IMChatMessage.MessageType.VideoMessage, new VideoMessageBuilder());
        builderMap.put(IMChatMessage.MessageType.VoiceMessage, new VoiceMessageBuilder());

    }

    /**
     * 构造发送时使用的消息对象。
     *
     * @param msgBean   本地消息实体。
     * @param tDistance 加到发送时间上的偏移量。
     */
    public static IMChatMessage buildMessage(MsgBean msgBean, int tDistance) {
        IMChatMessage.MessageType messageType = resolveMessageType(msgBean);
        IMChatMessage.Builder imChatMessageBuilder = createBaseBuilder(msgBean, messageType);
        // The offset is added directly to the value from TimeUtils.nextTimestamp; for example, a
        // tDistance of 3 yields that timestamp plus 3.
        imChatMessageBuilder.setSendTime(TimeUtils.nextTimestamp() + tDistance);
        if (messageType == IMChatMessage.MessageType.AtMessage
                || messageType == IMChatMessage.MessageType.TextMessage) {
            // At messages are also sent as plain text; the display text from AtMessageUtil becomes
            // the content.
            String content = AtMessageUtil.buildDisplayText(msgBean, core.getUserId(), false, null,true);
            TextMessage textMessage = TextMessage.newBuilder()
                    .setContent(content)
                    .build();
            // setMType replaces the AtMessage type that createBaseBuilder wrote, so the message is
            // sent as TextMessage.
            imChatMessageBuilder.setMType(IMChatMessage.MessageType.TextMessage).setTextMessage(textMessage);
            return imChatMessageBuilder.build();
        } else {
            // Any other type gets its payload from its registered builder.
            IMChatMessageBuilder chatMessageBuilder = builderMap.get(messageType);
            return chatMessageBuilder.fillMessage(imChatMessageBuilder, msgBean).build();
        }
    }

    /**
     * 构造带本地发送时间和引用消息 ID 的消息 Builder。
     *
     * @param msgBean 本地消息实体。
     */
    public static IMChatMessage.Builder buildMessageBuilder(MsgBean msgBean) {
        IMChatMessage.MessageType messageType = resolveMessageType(msgBean);
        IMChatMessage.Builder imChatMessageBuilder = createBaseBuilder(msgBean, messageType);
        // Unlike buildMessage, this keeps the local send time, sets the quoted message id, and
        // leaves At and Text to TextOrAtMessageBuilder instead of the inline text path.
        imChatMessageBuilder.setSendTime(msgBean.getLocalSendTime()).setReferenceMsgId(msgBean.getQuoteID());
        IMChatMessageBuilder chatMessageBuilder = builderMap.get(messageType);
        return chatMessageBuilder.fillMessage(imChatMessageBuilder, msgBean);
    }

    /**
     * 构造发送时使用的消息 Builder，并把发送方资料一并写入。
     *
     * @param msgBean 本地消息实体。
     */
    public static IMChatMessage.Builder buildMessageBuilderWithSender(MsgBean msgBean) {
        IMChatMessage.MessageType messageType = resolveMessageType(msgBean);
        IMChatMessage.Builder imChatMessageBuilder = createBaseBuilder(msgBean, messageType);
        // These setters replace the sender id, icon and nick that createBaseBuilder took from core
        // with the sender stored on msgBean.
        imChatMessageBuilder.setSendTime(msgBean.getLocalSendTime())
                .setReferenceMsgId(msgBean.getQuoteID())
                .setFrom(msgBean.getFromRealUid())
                .setIcon(msgBean.getFromAvatar())
                .setNick(msgBean.getFromNickName())
                .setReferenceMsgId(msgBean.getQuoteID());

        // At and Text take the same inline text path as in buildMessage.
        if (messageType == IMChatMessage.MessageType.AtMessage
                || messageType == IMChatMessage.MessageType.TextMessage) {
            String content = AtMessageUtil.buildDisplayText(msgBean, core.getUserId(), false, null,true);
            TextMessage textMessage = TextMessage.newBuilder()
                    .setContent(content)
                    .build();
            imChatMessageBuilder.setMType(IMChatMessage.MessageType.TextMessage).setTextMessage(textMessage);
            return imChatMessageBuilder;
        } else {
            IMChatMessageBuilder chatMessageBuilder = builderMap.get(messageType);
            return chatMessageBuilder.fillMessage(imChatMessageBuilder, msgBean);
        }
    }

    /**
     * 构造发送层消息容器。
     *
     * @param msgBean 本地消息实体。
     */
    public static IMMessage buildIMMessage(MsgBean msgBean) {
        IMMessage.Builder imMessageBuilder = IMMessage.newBuilder();
        IMChatMessage.Builder chatMessageBuilder = buildMessageBuilder(msgBean);
        // The chat message is built from buildMessageBuilder, so it carries the local send time
        // and the quoted message id.
        imMessageBuilder.setDataType(IMMessage.DataType.IMChatMessage)
                .setDataType(IMMessage.DataType.IMChatMessage)
                .setChatMessage(chatMessageBuilder.build());
        return imMessageBuilder.build();
    }

    /**
     * 将协议消息转换为本地消息实体。
     *
     * @param imMessage 原始协议消息。
     */
    public static MsgBean convertToMsgBean(IMChatMessage imMessage) {
        // Passes index 0 to the type's builder.
        return convertToMsgBeanWithIndex(imMessage, 0);
    }

    /**
     * 将协议消息转换为本地消息实体。
     *
     * @param imMessage   原始协议消息。
     * @param randomIndex 交给对应 Builder 的索引。
     */
    public static MsgBean convertToMsgBeanWithIndex(IMChatMessage imMessage, int randomIndex) {
        // The type comes from the received message itself, not from resolveMessageType.
        IMChatMessage.MessageType messageType = imMessage.getMType();
        MsgBean msgBean = createMsgBean(imMessage);
        IMChatMessageBuilder imChatMessageBuilder = builderMap.get(messageType);
        MsgBean resultBean = imChatMessageBuilder.toMsgBean(msgBean, imMessage, randomIndex);
        if (imChatMessageBuilder instanceof DelMessageBuilder) {
            // The target is read before updateStatusAndText writes empty text and status 2, so
            // clearMessageFiles gets the stored message as it was.
            MsgBean targetMsg = core.getDbManager().getMessageSql().findMessageById(resultBean.getFromUid(), resultBean.getsMsgId());
            core.getDbManager().getMessageSql().updateStatusAndText(resultBean.getFromUid(), resultBean.getsMsgId(), "", 2);
            MessageCacheUtil.clearMessageFiles(resultBean.getFromUid(), targetMsg, core);
            // The conversation's last message is recomputed after the status change.
            core.getDbManager().updateLastMessage(core.getDbManager().getConversationSql().getConversation(resultBean.getFromUid()));
            BackMsgContent backMsgContent = BackMsgContent.fromJson(msgBean, core.getUserId(), core);
            msgBean.setBackMsgContent(backMsgContent);

            if (backMsgContent.isShow()) {
                msgBean.setBackMsgContent(backMsgContent);
            }

        }
        return resultBean;
    }

    /**
     * 构造各类消息共用的基础字段。
     *
     * @param msgBean     本地消息实体。
     * @param messageType 当前消息类型。
     */
    public static IMChatMessage.Builder createBaseBuilder(MsgBean msgBean, IMChatMessage.MessageType messageType) {
        ChatType chatType = ChatType.SingleChat;
        // A message_mode of 0 means a single chat; any other value, such as 1, means a group chat.
        if (msgBean.getMessage_mode() != 0) {
            chatType = ChatType.GroupChat;
        }
        // A null context gives the literal placeholder device id instead of calling DeviceIdUtil.
        Context context = Utils.getApp().getApplicationContext();
        return IMChatMessage.newBuilder()
                .setMsgId(msgBean.getClientSeq())
                .setFrom(core.getUserId())
                .setCType(chatType)
                .setCTypeValue(chatType.getNumber())
                .setIcon(TextUtils.isEmpty(core.getAvatar()) ? "" : core.getAvatar())
                .setIsAck(true)
                .setIsEncry(true)
                .setMType(messageType)
                .setTo(msgBean.getTargetId())
                .setSnapchat(msgBean.getExpireTime())
                .setNick(core.getNickname())

                .setDeviceType("ANDROID")
                .setDeviceUuid(context == null ? "unknown_DeviceId" : DeviceIdUtil.getOrCreateDeviceId(context))
                .setSessionId("");
    }

    /**
     * 根据本地消息类型解析出协议里的消息类型枚举，未匹配的按文本消息处理。
     *
     * @param msgBean 本地消息实体。
     */
    public static IMChatMessage.MessageType resolveMessageType(MsgBean msgBean) {
        // Maps local integer types to protocol types; for example 10 gives AtMessage, and an
        // unlisted value such as 7 falls through to TextMessage.
        if (msgBean.getMessageType() == 10) {
            return IMChatMessage.MessageType.AtMessage;
        } else if (msgBean.getMessageType() == 1) {
            return IMChatMessage.MessageType.ImageMessage;
        } else if (msgBean.getMessageType() == 2) {
            return IMChatMessage.MessageType.VideoMessage;
        } else if (msgBean.getMessageType() == 4) {
            return IMChatMessage.MessageType.VoiceMessage;
        } else if (msgBean.getMessageType() == 5) {
            return IMChatMessage.MessageType.FileMessage;
        } else if (msgBean.getMessageType() == 3) {
            return IMChatMessage.MessageType.GEOMessage;
        } else if (msgBean.getMessageType() == 6) {
            return IMChatMessage.MessageType.CardMessage;
        } else if (msgBean.getMessageType() == 18) {
            return IMChatMessage.MessageType.ForwardMessage;
        } else if (msgBean.getMessageType() == 12) {
            return IMChatMessage.MessageType.StickersMessage;
        } else if (msgBean.getMessageType() == 13) {
            return IMChatMessage.MessageType.HaveReadMessage;
        } else if (msgBean.getMessageType() == 21) {
            return IMChatMessage.MessageType.GameStickersMessage;
        }
        return IMChatMessage.MessageType.TextMessage;
    }

    /**
     * 注入当前 SDK 内核实例，供 Builder 访问数据库和会话信息。
     *
     * @param imCore 当前会话对应的核心对象。
     */
    public static void setCore(IMCore imCore) {
        core = imCore;
    }

    /**
     * 根据协议消息创建统一本地消息实体的基础字段。
     *
     * @param imMessage 原始协议消息。
     */
    public static MsgBean createMsgBean(IMChatMessage imMessage) {
        // 统一先创建 MsgBean。
        String from = imMessage.getFrom();
        // Comparing the sender with the current uid decides whether the message is incoming or
        // sent by this account.
        String mUid = core.getUserId();

        MsgBean msgBean = new MsgBean(0);
        msgBean.setsMsgId(imMessage.getSMsgId());
        msgBean.setMessage_mode(imMessage.getCType().getNumber());
        msgBean.setExpireTime(imMessage.getSnapchat());
        boolean meSend = false;
        String realName = core.getNickname();
        String icon = core.getAvatar();
        String targetId = imMessage.getToUid();
        // For an incoming single-chat message the target becomes the sender, the peer; for a group
        // message it stays the group id in toUid. The nick and icon then come from the message.
        if (!from.equals(mUid)) {
            if (imMessage.getCType() == ChatType.SingleChat) {
                targetId = from;
            }
            realName = imMessage.getNick();
            icon = imMessage.getIcon();
        } else {
            // For this account's own messages, including ones synced back, the nick and icon stay
            // those read from core.
            from = mUid;
            meSend = true;
        }
        msgBean.setTargetId(targetId);
        // fromUid holds the conversation id and fromRealUid the actual sender; for example, a
        // message from B to this account A gets target B, fromUid B, fromRealUid B.
        msgBean.setFromUid(targetId);
        msgBean.setFromRealUid(from);
        msgBean.setFromNickName(realName);
        msgBean.setFromRealName(realName);
        msgBean.setFromAvatar(icon);
        msgBean.setMeSend(meSend);
        // This mirrors createBaseBuilder, which sends clientSeq as msgId, so a message keeps the
        // same id in both directions.
        msgBean.setClientSeq(imMessage.getMsgId());
        return msgBean;
    }
}
