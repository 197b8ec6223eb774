/*
 * Wraps a merged-forward message: a titled, typed ForwardMessage protobuf holding a list of
 * IMChatMessage entries, mirrored as MsgBean objects. Decoding goes through from or
 * fromNotParseAll into the byte constructor. That constructor converts entries to MsgBeans via
 * IMMessageFactory with a nesting level, and stops once the level passes
 * OIM.getInstance().getStatus(). Encoding goes through obtain into buildForwardMessage, which
 * recurses into any entry that itself carries a merged forward, so nested forwards are rebuilt
 * layer by layer.
 */
package com.owen.im.internal.model.message;

import apkmanager.stringen.v1.StringDecoder;

import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.OIM;
import com.owen.im.internal.build.IMMessageFactory;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.logger.SDKLogger;
import com.owen.im.proto.message.ForwardMessage;
import com.owen.im.proto.message.IMChatMessage;

import java.util.ArrayList;
import java.util.List;

public class MergeForwardMessage extends MsgContent {

    private List<MsgBean> mMsgBeans;
    private ForwardMessage mForwardMessage;
    private String title;
    private int type;
    /**
     * Counts buildForwardMessage calls on this object, both the top level and every nested
     * forward; it is only logged and printed.
     */
    private int mCurrentLevel = 0;

    public MergeForwardMessage(byte[] mData, int currentLevel) {
        try {
            mForwardMessage = ForwardMessage.parseFrom(mData);
            title = mForwardMessage.getTitle();
            type = mForwardMessage.getType();
            // Title and type are always kept, but the entry list is converted only while the level
            // is at most the status value; beyond that, mMsgBeans stays null. For example, with
            // status 1 a call at level 1 converts its entries and a call at level 2 does not.
            if (currentLevel > OIM.getInstance().getStatus()) {
                return;
            }
            List<IMChatMessage> mMessageListList = mForwardMessage.getMessageListList();
            mMsgBeans = new ArrayList<>();
            for (IMChatMessage msg : mMessageListList) {
                // Each entry is converted with the next level, so the nesting depth is handed down
                // to IMMessageFactory.
                mMsgBeans.add(IMMessageFactory.convertToMsgBeanWithIndex(msg, currentLevel + 1));
            }
        } catch (InvalidProtocolBufferException e) {
            // A parse failure is only printed, leaving mForwardMessage, title and mMsgBeans null
            // and type 0.
            e.printStackTrace();
        }
    }

    public MergeForwardMessage(String title, int type, List<MsgBean> data) {
        this.title = title;
        this.type = type;
        // The same list object the caller passed becomes mMsgBeans and is also serialized into
        // mForwardMessage.
        mMsgBeans = data;
        ForwardMessage.Builder builder = ForwardMessage.newBuilder();
        builder.setType(type).setTitle(title);

        mForwardMessage = buildForwardMessage(builder, data);


    }

    /**
     * Recursion depth follows how deeply merged forwards are nested inside the data, and each call
     * adds one to mCurrentLevel.
     */
    private ForwardMessage buildForwardMessage(ForwardMessage.Builder builder, List<MsgBean> data) {
        mCurrentLevel++;
        SDKLogger.d(StringDecoder._se_v1("").intern() + mCurrentLevel);
        List<IMChatMessage> mMessageListList = new ArrayList<>();
        for (MsgBean item : data) {
            IMChatMessage.Builder messageBuilder = IMMessageFactory.buildMessageBuilderWithSender(item);
            if (item.getMergeForwardMessage() != null) {
                ForwardMessage.Builder chipBuilder = ForwardMessage.newBuilder();
                // For a nested forward, its entries are turned back into MsgBeans without a level
                // and passed to the recursive call, so the nested protobuf is rebuilt through
                // buildMessageBuilderWithSender rather than reused directly.
                ForwardMessage forwardMessage = item.getMergeForwardMessage().getForwardMessage();
                chipBuilder.setTitle(forwardMessage.getTitle());
                chipBuilder.setType(forwardMessage.getType());
                List<MsgBean> msgBeans = new ArrayList<>();
                if (forwardMessage.getMessageListList() != null) {
                    for (IMChatMessage msg : forwardMessage.getMessageListList()) {
                        msgBeans.add(IMMessageFactory.convertToMsgBean(msg));
                    }
                }
                ForwardMessage message = buildForwardMessage(chipBuilder, msgBeans);
                messageBuilder.setForwardMessage(message);
            }
            mMessageListList.add(messageBuilder.build());
        }
        return builder.addAllMessageList(mMessageListList).build();
    }

    public static MergeForwardMessage from(byte[] data) {
        return from(data, 0);

    }

    public static MergeForwardMessage from(byte[] data, int currentLevel) {
        return new MergeForwardMessage(data, currentLevel);

    }

    public static MergeForwardMessage fromNotParseAll(byte[] data, boolean nextCurrentLevel) {

        // Passing true gives status + 1, which is above the status, so only title and type are
        // read. Passing false gives the status itself, so the top list is converted and its
        // entries get status + 1.
        return new MergeForwardMessage(data, nextCurrentLevel ? OIM.getInstance().getStatus() + 1 : OIM.getInstance().getStatus());

    }

    /**
     * The argument order here is type then title, while the constructor takes title then type.
     */
    public static MergeForwardMessage obtain(int type, String title, List<MsgBean> data) {

        return new MergeForwardMessage(title, type, data);
    }

    public ForwardMessage getForwardMessage() {
        return mForwardMessage;
    }

    public List<MsgBean> getMsgBeans() {
        return mMsgBeans;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setForwardMessage(ForwardMessage forwardMessage) {
        this.mForwardMessage = forwardMessage;
    }

    public void setMsgBeans(List<MsgBean> msgBeans) {
        this.mMsgBeans = msgBeans;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return StringDecoder._se_v1("").intern() + title + StringDecoder._se_v1("").intern() + type + StringDecoder._se_v1("").intern() + mMsgBeans + StringDecoder._se_v1("").intern() + mForwardMessage + StringDecoder._se_v1("").intern() + mCurrentLevel;
    }
}
