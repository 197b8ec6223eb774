/*
 * Declares read accessors for a payment notice message, exposing the bizType field both as its raw
 * int and as a BizType enum.
 */
package com.owen.im.proto.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface PaymentNoticeMessageOrBuilder extends

        MessageLiteOrBuilder {

    String getOrderId();

    ByteString getOrderIdBytes();

    int getStatus();

    String getAmount();

    ByteString getAmountBytes();

    long getTradeTime();

    int getBizTypeValue();

    PaymentNoticeMessage.BizType getBizType();

    String getRemarks();

    ByteString getRemarksBytes();

    String getExt();

    ByteString getExtBytes();
}
