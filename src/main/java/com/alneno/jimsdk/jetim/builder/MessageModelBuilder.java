/*
 * Creates outgoing chat messages of each kind for the local user. Every build method follows the
 * same steps. A new MessageModel gets status 0 and a fresh timestamp, and it is stamped with the
 * sender's avatar, id and nickname from the JIMSdk config. It then receives a numeric type, the
 * matching content object and a forwarding flag. Sender data is read at build time, so the
 * configuration must already hold the user info.
 */
package com.alneno.jimsdk.jetim.builder;

import android.text.TextUtils;

import com.owen.im.internal.tool.TimeUtils;
import com.alneno.jimsdk.jetim.JIMSdk;
import com.alneno.jimsdk.jetim.model.MessageModel;
import com.alneno.jimsdk.jetim.model.content.chat.MsgFileContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgGameStickersContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgImageContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgStickersContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgTextContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgVideoContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgVoiceContent;

import java.io.File;
import java.util.ArrayList;

/**
 * 用于构建 MessageModel 对象
 * **/
public class MessageModelBuilder {

    public MessageModelBuilder() {
    }

    /**
     * Creates the shared builder on first use. The builder keeps no fields besides this instance,
     * so each result depends only on the arguments and the current config.
     */
    public static MessageModelBuilder getInstance() {
        if (null == instance) {
            synchronized (MessageModelBuilder.class) {
                instance = new MessageModelBuilder();
            }
        }
        return instance;
    }

    /**
     * Passes a null extra, so the text content is built through the two-argument obtain.
     */
    public MessageModel buildTextMessage(String text, ArrayList noticeList) {
        return buildTextMessageWithExtra(text, noticeList, null);
    }

    public MessageModel buildTextMessageWithExtra(String text, ArrayList noticeList, String extra) {
        MessageModel message = new MessageModel();
        initStatusAndTime(message);
        fillSenderInfo(message);
        // At least one notice entry gives type 10; otherwise the type is 0. For example, null or
        // an empty list gives 0, and a list with one entry gives 10.
        if (noticeList != null && !noticeList.isEmpty()) {
            message.setMessageType(10);
        } else {
            message.setMessageType(0);
        }
        // 处理extra字段
        if (!TextUtils.isEmpty(extra)) {
            // A null or zero-length extra takes the else branch, so no extra is attached to the
            // content.
            message.setMessageTypeBaseModel(MsgTextContent.obtain(text, noticeList, extra));
        } else {
            message.setMessageTypeBaseModel(MsgTextContent.obtain(text, noticeList));
        }
        message.setEnableForward(true);
        return message;
    }

    public MessageModel buildImageMessage(File originalFile, File mThumbFile) {
        MessageModel message = new MessageModel();
        initStatusAndTime(message);
        fillSenderInfo(message);
        message.setMessageType(1);
        message.setMessageTypeBaseModel(MsgImageContent.obtain(originalFile, mThumbFile));
        message.setEnableForward(true);
        return message;
    }

    public MessageModel buildVideoMessage(File thumbFile, File videoFile) {
        MessageModel message = new MessageModel();
        initStatusAndTime(message);
        fillSenderInfo(message);
        message.setMessageType(2);
        // obtain receives the video file first and the thumbnail second, the reverse of this
        // method's parameter order.
        message.setMessageTypeBaseModel(MsgVideoContent.obtain(videoFile, thumbFile));
        message.setEnableForward(true);
        return message;
    }

    public MessageModel buildFileMessage(String oirFileName, String oriPath) {
        MessageModel message = new MessageModel();
        initStatusAndTime(message);
        fillSenderInfo(message);
        // Files use type 5, voice messages type 4, stickers type 12 and game stickers type 21.
        message.setMessageType(5);
        message.setMessageTypeBaseModel(MsgFileContent.obtain(oirFileName, oriPath));
        message.setEnableForward(true);
        return message;
    }

    public MessageModel buildVoiceMessage(String voiceUrl) {
        MessageModel message = new MessageModel();
        initStatusAndTime(message);
        fillSenderInfo(message);
        message.setMessageType(4);
        message.setMessageTypeBaseModel(MsgVoiceContent.obtain(voiceUrl));
        message.setEnableForward(true);
        return message;
    }

    public MessageModel buildStickersMessage(String id, String stickersPackageId, String stickersUrl, String stickersThumbnailUrl, int width, int height, long size, boolean isOpenSource) {
        MessageModel message = new MessageModel();
        initStatusAndTime(message);
        fillSenderInfo(message);
        message.setMessageType(12);
        message.setMessageTypeBaseModel(MsgStickersContent.obtain(id, stickersPackageId, stickersUrl, stickersThumbnailUrl, width, height, size, isOpenSource));
        message.setEnableForward(true);
        return message;
    }

    public MessageModel buildGameStickersMessage(int stickerId, String stickerMD5, String stickerUrl) {
        MessageModel message = new MessageModel();
        initStatusAndTime(message);
        fillSenderInfo(message);
        message.setMessageType(21);
        message.setMessageTypeBaseModel(MsgGameStickersContent.obtain(stickerId, stickerMD5, stickerUrl));
        // Unlike every other builder here, this marks game sticker messages as not forwardable.
        message.setEnableForward(false);
        return message;
    }

    public final void initStatusAndTime(MessageModel msg) {
        msg.setMsgStatus(0);
        // TimeUtils.nextTimestamp supplies the send time; status 0 is where every newly built
        // message starts.
        msg.setMsgTime(TimeUtils.nextTimestamp());
    }

    /**
     * Looks up the ConfigManager again for each field. getUserInfo() is dereferenced directly, so
     * a null result would throw here.
     */
    public final void fillSenderInfo(MessageModel msg) {
        msg.setSenderAvatar(JIMSdk.getInstance()
                .getConfigManager()
                .getUserInfo()
                .getAvatar());
        msg.setSenderId(JIMSdk.getInstance()
                .getConfigManager()
                .getUserId());
        msg.setSenderNickName(JIMSdk.getInstance()
                .getConfigManager()
                .getUserInfo()
                .getNickname());
        // The remark is always blank and meSend is true, because the sender id and profile come
        // from the local user's config.
        msg.setSenderRemark("");
        msg.setMeSend(true);
    }


    public static MessageModelBuilder instance;

}
