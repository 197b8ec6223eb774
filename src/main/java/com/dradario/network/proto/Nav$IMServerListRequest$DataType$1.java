/*
 * Maps protobuf wire numbers to IMServerListRequest.DataType constants by handing each lookup to
 * that enum's forNumber.
 */
package com.dradario.network.proto;

import com.google.protobuf.Internal;

class Nav$IMServerListRequest$DataType$1 implements Internal.EnumLiteMap<Nav.IMServerListRequest.DataType> {
    public Nav$IMServerListRequest$DataType$1() {
    }

    @Override
    public Nav.IMServerListRequest.DataType findValueByNumber(int number) {
        return Nav.IMServerListRequest.DataType.forNumber(number);
    }
}
