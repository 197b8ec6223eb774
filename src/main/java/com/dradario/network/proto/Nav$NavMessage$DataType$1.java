/*
 * Resolves a protobuf wire number to its NavMessage.DataType constant through the enum's forNumber
 * lookup.
 */
package com.dradario.network.proto;

import com.google.protobuf.Internal;

class Nav$NavMessage$DataType$1 implements Internal.EnumLiteMap<Nav.NavMessage.DataType> {
    public Nav$NavMessage$DataType$1() {
    }

    @Override
    public Nav.NavMessage.DataType findValueByNumber(int number) {
        return Nav.NavMessage.DataType.forNumber(number);
    }
}
