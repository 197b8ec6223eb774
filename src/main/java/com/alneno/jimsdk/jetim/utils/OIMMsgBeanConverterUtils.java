package com.alneno.jimsdk.jetim.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.model.message.BackMsgContent;
import com.owen.im.internal.model.message.CardMsgContent;
import com.owen.im.internal.model.message.FileMsgContent;
import com.owen.im.internal.model.message.GameStickersMsgContent;
import com.owen.im.internal.model.message.GroupNoticeMsgContent;
import com.owen.im.internal.model.message.ImageMsgContent;
import com.owen.im.internal.model.message.MergeForwardMessage;
import com.owen.im.internal.model.message.StickersMsgContent;
import com.owen.im.internal.model.message.TextMsgContent;
import com.owen.im.internal.model.message.VideoMsgContent;
import com.owen.im.internal.model.message.VoiceMsgContent;
import com.owen.im.internal.model.message.call.BizCallEvent;
import com.owen.im.proto.message.VoiceMessage;
import com.alneno.jimsdk.jetim.model.MessageModel;
import com.alneno.jimsdk.jetim.model.content.chat.MsgBaseContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgBizCallContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgCardContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgFileContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgGameStickersContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgGroupNoticeContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgImageContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgMergeContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgQuoteContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgRecallContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgStickersContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgTextContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgVideoContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgVoiceContent;

import java.util.ArrayList;
import java.util.List;

/**
 * IM SDK 消息（MsgBean）与业务消息（MessageModel）互转。
 * MsgBean.message_mode：1 群聊，0 单聊；MessageModel.chatType：1 群聊。
 */
public class OIMMsgBeanConverterUtils {

    public static List<MessageModel> convertToMessageModels(List<MsgBean> msgBeans) {
        List<MessageModel> list = new ArrayList<>();
        if (msgBeans == null) {
            return list;
        }
        for (MsgBean msgBean : msgBeans) {
            MessageModel model = convert(msgBean);
            if (model != null) {
                list.add(model);
            }
        }
        return list;
    }

    public static MessageModel convert(MsgBean msgBean) {
        if (msgBean == null) {
            return null;
        }
        MessageModel model = new MessageModel();
        boolean isGroup = msgBean.getMessage_mode() == 1;
        model.setsMsgId(msgBean.getsMsgId());
        model.setClientSeq(msgBean.getClientSeq());
        model.setMsgKey(msgBean.getClientSeq());
        model.setMeSend(msgBean.isMeSend());
        model.setRead(msgBean.getIsRead() == 0);
        model.setMsgTime(msgBean.getLocalSendTime());
        model.setSenderId(msgBean.getFromUid());
        model.setFromUid(msgBean.getFromUid());
        model.setSenderNickName(msgBean.getFromNickName());
        model.setSenderAvatar(msgBean.getFromAvatar());
        model.setChatType(isGroup ? 1 : 0);
        model.setChatId(chatIdOf(msgBean, isGroup));
        model.setQuoteID(msgBean.getQuoteID());
        model.setSendReadCount(msgBean.getSendReadCount());
        model.setSendTotalCount(msgBean.getSendTotalCount());
        model.setMessageType(msgBean.getMessageType());
        model.setDisplayType(msgBean.getDisplayType());
        model.setMsgStatus(toModelStatus(msgBean.getSendStatus()));
        model.setUploadFileStatus(msgBean.getUploadFileStatus());
        model.setProgress((int) msgBean.getProgress());
        model.setFromDisableStatus(msgBean.getFromDisableStatus());
        model.setTranslateStatus(msgBean.getTranslateStatus());
        model.setSendFailureReason(msgBean.getSendFailureReason());
        model.setExpireTime(msgBean.getExpireTime());
        model.setGroupMemberRole(msgBean.getGroupMemberRole());
        model.setRoleName(msgBean.getRoleName());
        model.setRoleNameEn(msgBean.getRoleNameEn());
        model.setActivityScore(msgBean.getActivityScore());
        model.setDailyScore(msgBean.getDailyScore());
        model.setEnableForward(msgBean.getMessageType() != 21);
        model.setMessageTypeBaseModel(toContent(msgBean));
        return model;
    }

    /**
     * SDK 发送状态 -> 业务消息状态。SDK：1 发送中，4 已发送，3 收到，-1 失败；
     * 业务层（AttachUploadManager、TestSendMsgActivity、MessageMenu）：0 新建，1 发送中，3 失败，2 已发出或收到
     */
    public static int toModelStatus(int sendStatus) {
        if (sendStatus == MsgBean.SEND_STATUS_ING) {
            return 1;
        }
        return sendStatus == -1 ? 3 : 2;
    }

    /** 业务消息状态 -> SDK 发送状态（toModelStatus 的反向；0 为业务层新建，尚未交给 SDK） */
    public static int toSendStatus(MessageModel model) {
        switch (model.getMsgStatus()) {
            case 2:
                return model.isMeSend() ? MsgBean.SEND_STATUS_YES : 3;
            case 3:
                return -1;
            default:
                return MsgBean.SEND_STATUS_ING;
        }
    }

    public static MsgBean toMsgBean(MessageModel model) {
        if (model == null) {
            return null;
        }
        String chatId = model.getChatId();
        int mode = model.isGroup() ? 1 : 0;
        MsgBaseContent content = model.getMessageTypeBaseModel();
        MsgBean msgBean = null;
        switch (model.getMessageType()) {
            case 0:
            case 10:
                if (content instanceof MsgTextContent) {
                    MsgTextContent text = (MsgTextContent) content;
                    TextMsgContent textMsgContent = TextMsgContent.obtain(text.getContent());
                    textMsgContent.setAtInfo(text.getAtInfo());
                    textMsgContent.setAtUsers(text.getAtUsers());
                    textMsgContent.setTranslate(text.getTranslate());
                    textMsgContent.setTranslateLocal(text.getTranslateLocal());
                    msgBean = MsgBean.obtainTextMsg(chatId, mode, textMsgContent);
                    if (content instanceof MsgQuoteContent && ((MsgQuoteContent) content).getQuotedMessage() != null) {
                        msgBean.setQuoteID(((MsgQuoteContent) content).getQuotedMessage().getsMsgId());
                    }
                }
                break;
            case 1:
                if (content instanceof MsgImageContent) {
                    MsgImageContent image = (MsgImageContent) content;
                    ImageMsgContent imageMsgContent = TextUtils.isEmpty(image.getOriginPath())
                            ? ImageMsgContent.obtain(image.getLocalPath(), image.getThumbLocalPath())
                            : ImageMsgContent.obtain(image.getWidth(), image.getHeight(), image.getSize(),
                            image.getOriginPath(), image.getThumbPath());
                    imageMsgContent.setLocalPath(image.getLocalPath());
                    imageMsgContent.setLocalThumbPath(image.getThumbLocalPath());
                    msgBean = MsgBean.obtainImageMsg(chatId, mode, imageMsgContent);
                    msgBean.setFilePath(image.getOriginPath());
                    msgBean.setThumbPath(image.getThumbPath());
                }
                break;
            case 2:
                if (content instanceof MsgVideoContent) {
                    MsgVideoContent video = (MsgVideoContent) content;
                    VideoMsgContent videoMsgContent = TextUtils.isEmpty(video.getVideoOriginPath())
                            ? VideoMsgContent.obtain(video.getVideoLocalPath(), video.getThumbLocalPath())
                            : VideoMsgContent.obtain(video.getWidth(), video.getHeight(), video.getDuring(),
                            video.getVideoOriginPath(), video.getThumbOriginPath());
                    msgBean = MsgBean.obtainVideoMsg(chatId, mode, videoMsgContent);
                    msgBean.setFilePath(video.getVideoOriginPath());
                    msgBean.setThumbPath(video.getThumbOriginPath());
                    msgBean.setLocalFilePath(video.getVideoLocalPath());
                    msgBean.setLocalFileThumbPath(video.getThumbLocalPath());
                }
                break;
            case 4:
                if (content instanceof MsgVoiceContent) {
                    MsgVoiceContent voice = (MsgVoiceContent) content;
                    VoiceMsgContent voiceMsgContent;
                    if (!TextUtils.isEmpty(voice.getLocalPath())) {
                        voiceMsgContent = VoiceMsgContent.obtain(voice.getLocalPath());
                        if (!TextUtils.isEmpty(voice.getOriginPath())) {
                            voiceMsgContent.setNetPath(voice.getOriginPath());
                        }
                    } else {
                        voiceMsgContent = VoiceMsgContent.from(VoiceMessage.newBuilder()
                                .setLength(voice.getDuring()).setName(voice.getOriginPath()).build().toByteArray());
                    }
                    msgBean = MsgBean.obtainVoiceMsg(chatId, mode, voiceMsgContent);
                    msgBean.setFilePath(voice.getOriginPath());
                    msgBean.setLocalFilePath(voice.getLocalPath());
                }
                break;
            case 5:
                if (content instanceof MsgFileContent) {
                    MsgFileContent file = (MsgFileContent) content;
                    String path = TextUtils.isEmpty(file.getOriginPath()) ? file.getLocalPath() : file.getOriginPath();
                    msgBean = MsgBean.obtainFileMsg(chatId, mode, FileMsgContent.obtain(file.getSize(), file.getName(), path));
                    msgBean.setLocalFilePath(file.getLocalPath());
                }
                break;
            case 12:
                if (content instanceof MsgStickersContent) {
                    MsgStickersContent stickers = (MsgStickersContent) content;
                    msgBean = MsgBean.obtainStickersMessage(chatId, mode, StickersMsgContent.obtain(stickers.getId(),
                            stickers.getName(), stickers.getThumbImg(), stickers.getImg(), stickers.getWidth(),
                            stickers.getHeight(), stickers.getSize(), stickers.isStickersSet()));
                }
                break;
            case 18:
                if (content instanceof MsgMergeContent) {
                    MsgMergeContent merge = (MsgMergeContent) content;
                    List<MsgBean> msgBeans = merge.getMsgBeans() == null ? new ArrayList<>() : merge.getMsgBeans();
                    msgBean = MsgBean.obtainForwardMessage(chatId, mode,
                            MergeForwardMessage.obtain(merge.getType(), merge.getTitle(), msgBeans));
                }
                break;
            case 21:
                if (content instanceof MsgGameStickersContent) {
                    MsgGameStickersContent game = (MsgGameStickersContent) content;
                    msgBean = MsgBean.obtainGameStickersMessage(chatId, mode,
                            GameStickersMsgContent.obtain(game.getType(), game.getResult(), game.getExt()));
                }
                break;
            default:
                break;
        }
        if (msgBean == null) {
            msgBean = new MsgBean(model.getDisplayType(), model.isMeSend());
            msgBean.setMessageType(model.getMessageType());
            msgBean.setMessage_mode(mode);
            msgBean.setTargetId(chatId);
        }
        if (!TextUtils.isEmpty(model.getClientSeq())) {
            msgBean.setClientSeq(model.getClientSeq());
        } else {
            model.setClientSeq(msgBean.getClientSeq());
        }
        if (model.getMsgTime() > 0) {
            msgBean.setLocalSendTime(model.getMsgTime());
        }
        msgBean.setsMsgId(model.getsMsgId());
        msgBean.setMeSend(model.isMeSend());
        msgBean.setIsRead(model.isRead() ? 0 : 1);
        msgBean.setFromUid(model.getSenderId());
        msgBean.setFromNickName(model.getSenderNickName());
        msgBean.setFromAvatar(model.getSenderAvatar());
        if (model.isGroup()) {
            msgBean.setGid(chatId);
        }
        if (!TextUtils.isEmpty(model.getQuoteID())) {
            msgBean.setQuoteID(model.getQuoteID());
        }
        msgBean.setSendStatus(toSendStatus(model));
        msgBean.setUploadFileStatus(model.getUploadFileStatus());
        msgBean.setProgress(model.getProgress());
        msgBean.setSendReadCount(model.getSendReadCount());
        msgBean.setSendTotalCount(model.getSendTotalCount());
        msgBean.setFromDisableStatus(model.getFromDisableStatus());
        msgBean.setTranslateStatus(model.getTranslateStatus() < 0 ? MsgBean.TRANSLATE_STATUS_TRANSLATE : model.getTranslateStatus());
        msgBean.setSendFailureReason(model.getSendFailureReason());
        msgBean.setExpireTime(model.getExpireTime());
        msgBean.setGroupMemberRole(model.getGroupMemberRole());
        msgBean.setRoleName(model.getRoleName());
        msgBean.setRoleNameEn(model.getRoleNameEn());
        msgBean.setActivityScore(model.getActivityScore());
        msgBean.setDailyScore(model.getDailyScore());
        return msgBean;
    }

    private static String chatIdOf(MsgBean msgBean, boolean isGroup) {
        if (!TextUtils.isEmpty(msgBean.getTargetId())) {
            return msgBean.getTargetId();
        }
        return isGroup ? msgBean.getGid() : msgBean.getFromUid();
    }

    /** 按消息类型取 SDK 已解析的内容（未解析时从消息体解析），转成业务内容。 */
    private static MsgBaseContent toContent(MsgBean msgBean) {
        try {
            switch (msgBean.getMessageType()) {
                case 0:
                case 10:
                    return toTextContent(msgBean);
                case 1:
                    return toImageContent(msgBean);
                case 2:
                    return toVideoContent(msgBean);
                case 4:
                    return toVoiceContent(msgBean);
                case 5:
                    return toFileContent(msgBean);
                case 6:
                    return toCardContent(msgBean);
                case 8:
                    return toRecallContent(msgBean);
                case 12:
                    return toStickersContent(msgBean);
                case 16:
                    return toGroupNoticeContent(msgBean);
                case 18:
                    return toMergeContent(msgBean);
                case 20:
                    return toBizCallContent(msgBean);
                case 21:
                    return toGameStickersContent(msgBean);
                default:
                    return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static MsgBaseContent toTextContent(MsgBean msgBean) {
        TextMsgContent text = msgBean.getTextMsgContent();
        if (text == null) {
            if (TextUtils.isEmpty(msgBean.getContent())) {
                return null;
            }
            text = TextMsgContent.from(msgBean.getContent());
        }
        MsgTextContent content;
        if (!TextUtils.isEmpty(msgBean.getQuoteID())) {
            MsgQuoteContent quote = new MsgQuoteContent();
            MsgQuoteContent.QuoteInfo quoteInfo = new MsgQuoteContent.QuoteInfo();
            quoteInfo.setMessageId(msgBean.getQuoteID());
            quote.setQuotedInfo(quoteInfo);
            content = quote;
        } else {
            content = new MsgTextContent();
            content.setElementType(msgBean.getMessageType());
        }
        content.setContent(text.getContent());
        content.setAtInfo(text.getAtInfo());
        content.setAtUsers(text.getAtUsers());
        content.setTranslate(text.getTranslate());
        content.setTranslateLocal(text.getTranslateLocal());
        content.setUrls(text.getUrls());
        return content;
    }

    private static MsgBaseContent toImageContent(MsgBean msgBean) {
        ImageMsgContent image = msgBean.getImageMsgContent();
        if (image == null) {
            image = ImageMsgContent.from(msgBean.getContentByte());
        }
        MsgImageContent content = new MsgImageContent();
        content.setWidth(image.getWidth());
        content.setHeight(image.getHeight());
        content.setSize(image.getSize());
        content.setOriginPath(image.getNetPath());
        content.setThumbPath(image.getImageMessage() == null ? null : image.getImageMessage().getIImg());
        content.setLocalPath(TextUtils.isEmpty(msgBean.getLocalFilePath()) ? image.getLocalPath() : msgBean.getLocalFilePath());
        content.setThumbLocalPath(TextUtils.isEmpty(msgBean.getLocalFileThumbPath()) ? image.getLocalThumbPath() : msgBean.getLocalFileThumbPath());
        return content;
    }

    private static MsgBaseContent toVideoContent(MsgBean msgBean) {
        VideoMsgContent video = msgBean.getVideoMsgContent();
        if (video == null) {
            video = VideoMsgContent.from(msgBean.getContentByte());
        }
        MsgVideoContent content = new MsgVideoContent();
        content.setWidth(video.getWidth());
        content.setHeight(video.getHeight());
        content.setDuring(video.getLength());
        content.setVideoOriginPath(video.getVideoMessage() == null ? video.getVideoPath() : video.getVideoMessage().getName());
        content.setThumbOriginPath(video.getVideoMessage() == null ? video.getThumbPath() : video.getVideoMessage().getCImg());
        content.setVideoLocalPath(msgBean.getLocalFilePath());
        content.setThumbLocalPath(msgBean.getLocalFileThumbPath());
        return content;
    }

    private static MsgBaseContent toVoiceContent(MsgBean msgBean) {
        VoiceMsgContent voice = msgBean.getVoiceMsgContent();
        if (voice == null) {
            voice = VoiceMsgContent.from(msgBean.getContentByte());
        }
        MsgVoiceContent content = new MsgVoiceContent();
        content.setDuring(voice.getLength());
        content.setOriginPath(voice.getVoiceMessage() == null ? voice.getPath() : voice.getVoiceMessage().getName());
        content.setLocalPath(msgBean.getLocalFilePath());
        return content;
    }

    private static MsgBaseContent toFileContent(MsgBean msgBean) {
        FileMsgContent file = msgBean.getFileMsgContent();
        if (file == null) {
            file = FileMsgContent.from(msgBean.getContentByte());
        }
        MsgFileContent content = new MsgFileContent();
        content.setName(file.getName());
        content.setNoCacheName(file.getNoCacheName());
        content.setType(file.getType());
        content.setSize(file.getSize());
        content.setOriginPath(file.getFileMessage() == null ? file.getPath() : file.getFileMessage().getPath());
        content.setLocalPath(msgBean.getLocalFilePath());
        return content;
    }

    private static MsgBaseContent toCardContent(MsgBean msgBean) {
        CardMsgContent card = msgBean.getCardMsgContent();
        if (card == null) {
            card = CardMsgContent.from(msgBean.getContentByte());
        }
        MsgCardContent content = new MsgCardContent();
        content.setUserId(card.getId());
        content.setHeadPicUrl(card.getAvatar());
        content.setNickName(card.getNickName());
        if (card.getmCardMessage() != null) {
            content.setUrl(card.getmCardMessage().getUrl());
            content.setName(card.getmCardMessage().getName());
            content.setUserName(card.getmCardMessage().getUserName());
            content.setExt(card.getmCardMessage().getExt());
        }
        return content;
    }

    private static MsgBaseContent toRecallContent(MsgBean msgBean) {
        BackMsgContent back = msgBean.getBackMsgContent();
        if (back == null) {
            return new MsgRecallContent();
        }
        return new MsgRecallContent().setsMsgId(back.getsMsgId())
                .setGroupOperate(back.isGroupOperate())
                .setGroupOperatedId(back.getGroupOperatedId())
                .setGroupOperatedNick(back.getGroupOperatedNick())
                .setSelfBeOperated(back.isSelfBeOperated())
                .setSelfRoleOwner(back.isSelfRoleOwner())
                .setShow(back.isShow());
    }

    private static MsgBaseContent toStickersContent(MsgBean msgBean) {
        StickersMsgContent stickers = msgBean.getStickersMsgContent();
        if (stickers == null) {
            stickers = StickersMsgContent.from(msgBean.getContentByte());
        }
        return new MsgStickersContent(stickers.getId(), stickers.getName(), stickers.getThumbImg(), stickers.getImg(),
                stickers.getWidth(), stickers.getHeight(), stickers.getSize(), stickers.isStickersSet());
    }

    private static MsgBaseContent toGroupNoticeContent(MsgBean msgBean) {
        GroupNoticeMsgContent notice = msgBean.getGroupNoticeMsgContent();
        if (notice == null) {
            notice = GroupNoticeMsgContent.from(msgBean.getContentByte());
        }
        MsgGroupNoticeContent content = new MsgGroupNoticeContent();
        content.setContent(notice.getNoticeContent());
        content.setNoticeId(TextUtils.isEmpty(notice.getNoticeId()) ? msgBean.getNoticeID() : notice.getNoticeId());
        content.setContentTranslate(msgBean.getContentTranslate());
        content.setExt(msgBean.getExt());
        return content;
    }

    private static MsgBaseContent toMergeContent(MsgBean msgBean) {
        MergeForwardMessage merge = msgBean.getMergeForwardMessage();
        if (merge == null) {
            merge = MergeForwardMessage.from(msgBean.getContentByte());
        }
        return MsgMergeContent.obtain(merge.getType(), merge.getTitle(), merge.getMsgBeans());
    }

    private static MsgBaseContent toBizCallContent(MsgBean msgBean) {
        BizCallEvent event = msgBean.getBizCallEvent();
        if (event == null) {
            event = new Gson().fromJson(msgBean.getContent(), BizCallEvent.class);
        }
        if (event == null) {
            return null;
        }
        MsgBizCallContent content = new MsgBizCallContent();
        content.setInitiatorId(event.getInitiatorId());
        content.setOperatorId(event.getOperatorId());
        content.setChatId(event.getChatId());
        content.setCallId(event.getCallId());
        content.setRoomId(event.getRoomId());
        content.setToken(event.getToken());
        content.setStatus(event.getStatus());
        content.setCallType(event.getCallType());
        content.setDuration(event.getDuration());
        content.setTimeout(event.getTimeout());
        content.setChatType(event.getChatType());
        content.setRoomUsers(event.getRoomUsers());
        content.setOperatedUsers(event.getOperatedUsers());
        return content;
    }

    private static MsgBaseContent toGameStickersContent(MsgBean msgBean) {
        GameStickersMsgContent game = msgBean.getmGameStickersMsgContent();
        if (game == null) {
            game = GameStickersMsgContent.from(msgBean.getContentByte());
        }
        return new MsgGameStickersContent(game.getType(), game.getResult(), game.getExt());
    }
}
