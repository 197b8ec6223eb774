/*
 * Lets the protobuf lite runtime turn a wire number into a PaymentNoticeMessage.BizType by
 * delegating to BizType.forNumber.
 */
package com.owen.im.proto.message;

import com.google.protobuf.Internal;

class BizTypeLiteMap implements Internal.EnumLiteMap<PaymentNoticeMessage.BizType> {
    public BizTypeLiteMap() {}

    @Override
    public PaymentNoticeMessage.BizType findValueByNumber(final int number) {
        return PaymentNoticeMessage.BizType.forNumber(number);
    }
}
