/*
 * Maps a wire number to its ServerMsgType constant by delegating to forNumber, for protobuf-lite
 * enum lookups.
 */
package com.owen.im.proto.message;

import com.google.protobuf.Internal;

class ServerMsgTypeLiteMap implements Internal.EnumLiteMap<IMServerMessage.ServerMsgType> {
  public ServerMsgTypeLiteMap() {
  }

  @Override
  public IMServerMessage.ServerMsgType findValueByNumber(int number) {
    return IMServerMessage.ServerMsgType.forNumber(number);
  }
}
