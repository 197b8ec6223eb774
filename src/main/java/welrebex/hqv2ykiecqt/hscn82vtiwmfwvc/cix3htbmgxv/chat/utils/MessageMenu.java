/*
 * Computes which long-press menu actions apply to one chat message and keeps the answers as flags
 * on a shared instance. refresh must run first for each message: it stores the message, derives
 * sendable from its status, then computes the other flags. Several of those flags read sendable,
 * textType or allowedByType, so the order of the assignments in refresh matters. setCollectable,
 * setSpeechable and setQuotable rely on the flags from that refresh and return this for chaining.
 * hasAnyAction tells a caller whether any checked flag is set.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils;

import com.owen.im.internal.tool.TimeUtils;
import com.alneno.base.utils.SpManager;
import com.alneno.jimsdk.jetim.model.MessageModel;
import com.alneno.jimsdk.jetim.model.content.chat.MsgBaseContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgStickersContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgTextContent;

import app.client.module.im.chat.pop.MessageMenuPopUp;

public class MessageMenu {

    /**
     * Shared instance created on first use; its flags describe only the message given to the
     * latest refresh.
     */
    public static MessageMenu instance;
    /**
     * Popup currently showing the menu; held here so other code can reach it or drop it with
     * clearPopUp.
     */
    public MessageMenuPopUp popUp;
    public boolean textType; // 文本类型
    public boolean sharingEnabled; // 分享
    public boolean quotable; // 引用
    public boolean collectable; // 收藏
    public boolean recallable; // 撤回
    /**
     * Set from isEditableType. isSelectableType also requires it, so refresh must assign it before
     * selectable.
     */
    public boolean allowedByType;
    public boolean deletable; // 删除
    public boolean selectable; // 多选
    public boolean replyable; // 回复
    public boolean hasLink; // 打开链接
    public boolean translatable; // 翻译
    public boolean speechable; // 语音播放
    public boolean groupNotice; // 群公告
    public boolean stickerSet; // 套装贴图
    public boolean voiceType; // 录音文件
    /**
     * Derived from the message status in refresh. Many other flags require it, so it is computed
     * first.
     */
    public boolean sendable; // 可发送状态
    public MessageModel message;

    public static MessageMenu getInstance() {
        if ( instance == null ) {
            instance = new MessageMenu();
        }
        return instance;
    }

    public MessageMenuPopUp getPopUp() {
        return popUp;
    }

    public void setPopUp(MessageMenuPopUp popUp) {
        this.popUp = popUp;
    }

    public void clearPopUp() {
        this.popUp = null;
    }

    public boolean getTextType() {
        return textType;
    }

    public boolean getSharingEnabled() {
        return sharingEnabled;
    }

    public boolean getQuotable() {
        return quotable;
    }

    public boolean getCollectable() {
        return collectable;
    }

    public boolean getRecallable() {
        return recallable;
    }

    public boolean getAllowedByType() {
        return allowedByType;
    }

    public boolean getDeletable() {
        return deletable;
    }

    public boolean getSelectable() {
        return selectable;
    }

    public boolean getReplyable() {
        return replyable;
    }

    public boolean getHasLink() {
        return hasLink;
    }

    public boolean getTranslatable() {
        return translatable;
    }

    public boolean getSpeechable() {
        return speechable;
    }

    public boolean getGroupNotice() {
        return groupNotice;
    }

    public boolean getStickerSet() {
        return stickerSet;
    }

    public boolean getVoiceType() {
        return voiceType;
    }

    /**
     * True only when link opening is enabled, the type is 0 or 10, and the text content lists at
     * least one URL. Other types return before the cast to MsgTextContent is reached.
     */
    public boolean containsUrl(MessageModel msgModel, boolean hasLink) {
        if ( !hasLink ) {
            return false;
        }
        if ( msgModel.getMessageType() != 0 && msgModel.getMessageType() != 10 ) {
            return false;
        }
        MsgTextContent messageTypeBaseModel = (MsgTextContent) msgModel.getMessageTypeBaseModel();
        return messageTypeBaseModel.getUrls() != null && !messageTypeBaseModel.getUrls().isEmpty();
    }

    /**
     * A type is selectable only when the editable check passed and the type is none of 18, 4, 12
     * or 21.
     */
    public boolean isSelectableType(int messageType) {
        return getAllowedByType()
                && messageType != 18
                && messageType != 4
                && messageType != 12
                && messageType != 21
                ;
    }

    /**
     * Types 0, 10 and 500 count as text; the same three are also the only types isRecallable
     * accepts.
     */
    public boolean isTextType(int messageType) {
        return messageType == 0 || messageType == 10 || messageType == 500;
    }

    /**
     * Recall needs a message sent by this user, a sendable status, a text type and an open time
     * window. The setting is multiplied by 60000, turning minutes into milliseconds. Example: with
     * a setting of 2 and a message time T, recall stays allowed while T + 120000 is later than the
     * current timestamp. A setting of 0 or less disables recall.
     */
    public boolean isRecallable(MessageModel message) {
        if ( message == null || !message.isMeSend() ) {
            return false;
        }
        int messageType = message.getMessageType();
        return sendable
                && ( messageType == 0 || messageType == 10 || messageType == 500 )
                && SpManager.getInstance().getLongSetting() > 0
                && (message.getMsgTime() + SpManager.getInstance().getLongSetting() * 60000L) > TimeUtils.nextTimestamp();
    }

    /**
     * Reads the sendable flag from the current refresh, so it has to run after sendable is
     * assigned.
     */
    public boolean isEditableType(int messageType) {
        return sendable
                && messageType != 6
                && messageType != 21
                && messageType != 20
                && messageType != 18
                ;
    }

    /**
     * Either of the two stored flags is enough to enable sharing.
     */
    public boolean hasSpPermission() {
        return SpManager.getInstance().isStoredFlagH()
                || SpManager.getInstance().isStoredFlagI();
    }

    public MessageModel getMessage() {
        return message;
    }

    /**
     * Collectable needs the text type from the last refresh plus both caller flags.
     */
    public MessageMenu setCollectable(boolean isHasSpPermission, boolean isCollectionStickers) {
        this.collectable = getTextType() && isHasSpPermission && isCollectionStickers;
        return this;
    }

    /**
     * Reads textType and sendable set by refresh, so call it after refresh; the global translate
     * switch must also be on.
     */
    public MessageMenu setSpeechable(boolean isTextToSpeechEnabled) {
        /**
         * 根据当前设置，判断是否支持文本转语音
         */
        this.speechable = getTextType() && sendable && isTextToSpeechEnabled && SpManager.translateSwitch;
        return this;
    }

    /**
     * Only type 20 is excluded; isOn gates quoting for every other type.
     */
    public MessageMenu setQuotable(int messageType, boolean isOn) {
        /**
         * 通过msgType判断，是否支持引用功能设置
         */
        this.quotable = isOn && messageType != 20;
        return this;
    }

    /**
     * 前端本地判断当前消息类型，状态等条件，后再使用该消息功能
     */
    public MessageMenu refresh(int messageType, MessageModel message, boolean isOn, boolean isSend) {
        // Fields are assigned in dependency order: sendable and textType come before the flags
        // that read them, and allowedByType comes before selectable.
        this.message = message;
        this.sendable = isSendableStatus(message);
        this.textType = isTextType(messageType);
        this.sharingEnabled = hasSpPermission();
        // Recall additionally needs isOn to be true and isSend to be false.
        this.recallable = isRecallable(message) && isOn && !isSend;
        this.allowedByType = isEditableType(messageType);
        this.deletable = isDeletableType(messageType);
        this.selectable = isSelectableType(messageType);
        this.replyable = isReplyableType(messageType);
        // isOn is passed as the hasLink argument, so when isOn is false no link action appears.
        this.hasLink = getTextType() && containsUrl(message, isOn);
        this.translatable = getTextType() && sendable && SpManager.translateSwitch;
        this.groupNotice = messageType == 12;
        // isStickerSet is reached only for type 12, because && stops at a false type check.
        this.stickerSet = messageType == 12 && isStickerSet(message);
        this.voiceType = messageType == 4;
        return this;
    }

    /**
     * 该状态为可发送状态
     */
    public boolean isSendableStatus(MessageModel message) {
        // A null message, or a status of 1, 3 or 4, is not sendable.
        return message != null && message.getMsgStatus() != 3
                && message.getMsgStatus() != 1 && message.getMsgStatus() != 4;
    }

    public boolean isReplyableType(int messageType) {
        // Unlike the delete and edit checks, replyable does not depend on sendable.
        return messageType != 20 && messageType != 21 && messageType != 6 && messageType != 18;
    }

    public boolean isDeletableType(int messageType) {
        return sendable && messageType != 20;
    }

    public boolean isStickerSet(MessageModel messageModel) {
        MsgBaseContent messageTypeBaseModel = messageModel.getMessageTypeBaseModel();
        // Content models other than MsgStickersContent give false.
        return messageTypeBaseModel instanceof MsgStickersContent ? ((MsgStickersContent) messageTypeBaseModel).isStickersSet() : false;
    }

    public boolean hasAnyAction() {
        // Checks every flag except recallable, and a true from any one of them is enough.
        return getTextType() || getSharingEnabled() || getAllowedByType() || getQuotable()
                || getDeletable() || getSelectable() || getReplyable() || getHasLink() || getTranslatable()
                || getSpeechable() || getCollectable() || getGroupNotice() || getStickerSet() || getVoiceType();
    }

}
