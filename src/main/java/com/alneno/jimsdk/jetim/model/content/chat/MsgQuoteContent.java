/*
 * Extends text content into a message that quotes another message. obtainQ sets the text and
 * extracts the URLs in it. When a quoted message is given, it also records that message's server
 * id in a QuoteInfo and keeps the full quoted MessageModel. Both objects are appended after the
 * text fields when parcelling. The Parcel constructor and readFromParcel read them back in that
 * same order.
 */
package com.alneno.jimsdk.jetim.model.content.chat;

import android.os.Parcel;
import android.os.Parcelable;

import apkmanager.stringen.v1.StringDecoder;

import com.alneno.jimsdk.jetim.model.MessageModel;
import com.alneno.jimsdk.utils.StringUtils;

/**
 * 引用消息
 */
public class MsgQuoteContent extends MsgTextContent {
    // 引用消息实体
    private QuoteInfo quotedInfo;
    // 引用消息信息
    private MessageModel quotedMessage;

    public MsgQuoteContent() {
        // Sets element type code 500 after the implicit MsgTextContent constructor has run, so
        // this code wins over anything set there.
        setElementType(500);
    }

    public static MsgQuoteContent obtain(String content) {
        // Builds a quote without a quoted message, so quotedInfo and quotedMessage both stay null.
        return obtainQ(content, null);
    }

    public static MsgQuoteContent obtainQ(String content, MessageModel quotedMessage) {
        MsgQuoteContent msgQuote = new MsgQuoteContent();
        msgQuote.setAtInfo(StringDecoder._se_v1("").intern());
        msgQuote.setContent(content);
        // URLs are searched in the stored content, so this step has to follow setContent.
        msgQuote.setUrls(StringUtils.findAllMatches(msgQuote.getContent()));
        // Only a non-null quoted message produces a QuoteInfo. Its id comes from getsMsgId and is
        // copied as-is, even if null.
        if (null != quotedMessage) {
            QuoteInfo _quotedInfo = new QuoteInfo();
            _quotedInfo.setMessageId(quotedMessage.getsMsgId());
            msgQuote.setQuotedInfo(_quotedInfo);
            msgQuote.setQuotedMessage(quotedMessage);
        }
        return msgQuote;
    }

    public QuoteInfo getQuotedInfo() {
        return quotedInfo;
    }

    public void setQuotedInfo(QuoteInfo quotedInfo) {
        this.quotedInfo = quotedInfo;
    }

    public MessageModel getQuotedMessage() {
        return quotedMessage;
    }

    public void setQuotedMessage(MessageModel quotedMessage) {
        this.quotedMessage = quotedMessage;
    }

    public MsgQuoteContent(Parcel in) {
        super(in);
        // Reads the text fields through super, then quotedInfo, then quotedMessage, matching
        // writeToParcel. A null written by writeParcelable reads back as null.
        quotedInfo = in.readParcelable(QuoteInfo.class.getClassLoader());
        quotedMessage = in.readParcelable(MessageModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(quotedInfo, flags);
        dest.writeParcelable(quotedMessage, flags);
    }

    @Override
    public void readFromParcel(Parcel source) {
        // Mirrors the Parcel constructor so an existing instance can be refilled from the same
        // layout. The field order here must match as well.
        super.readFromParcel(source);
        quotedInfo = source.readParcelable(QuoteInfo.class.getClassLoader());
        quotedMessage = source.readParcelable(MessageModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MsgQuoteContent> CREATOR = new Parcelable.Creator<MsgQuoteContent>() {
        @Override
        public MsgQuoteContent createFromParcel(Parcel source) {
            return new MsgQuoteContent(source);
        }

        @Override
        public MsgQuoteContent[] newArray(int size) {
            return new MsgQuoteContent[size];
        }
    };


    /**
     * Holds only the quoted message id and parcels it as a single string.
     */
    public static class QuoteInfo implements Parcelable {
        private String messageId;

        public QuoteInfo() {
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public QuoteInfo(Parcel in) {
            messageId = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(messageId);
        }

        public static final Creator<QuoteInfo> CREATOR = new Creator<QuoteInfo>() {
            @Override
            public QuoteInfo createFromParcel(Parcel source) {
                return new QuoteInfo(source);
            }

            @Override
            public QuoteInfo[] newArray(int size) {
                return new QuoteInfo[size];
            }
        };
    }
}
