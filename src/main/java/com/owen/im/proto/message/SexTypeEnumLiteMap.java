/*
 * Maps wire numbers to SexType constants through forNumber, which returns null for unknown
 * numbers.
 */
package com.owen.im.proto.message;

import com.google.protobuf.Internal;

class SexTypeEnumLiteMap implements
        Internal.EnumLiteMap<SexType> {
    public SexTypeEnumLiteMap() {}

    @Override
    public SexType findValueByNumber(int number) {
        return SexType.forNumber(number);
    }

}
