/*
 * Read accessors for a translate-config message: long id, level and two translate switches, plus
 * dialog, channel, language and name strings. Each string also has a ByteString getter giving its
 * UTF-8 form.
 */
package com.owen.im.proto.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface UserTranslateConfigUploadMessageOrBuilder extends
    MessageLiteOrBuilder {

  long getId();

  String getDialogId();

  ByteString
      getDialogIdBytes();

  String getChannel();

  ByteString
      getChannelBytes();

  String getTargetLang();

  ByteString
      getTargetLangBytes();

  String getReceiveChannel();

  ByteString
      getReceiveChannelBytes();

  String getReceiveTargetLang();

  ByteString
      getReceiveTargetLangBytes();

  /**
   * Both switch getters return long rather than boolean, so callers test them as numbers.
   */
  long getTranslateSwitch();

  long getReceiveTranslateSwitch();

  String getChannelName();

  ByteString
      getChannelNameBytes();

  String getTargetLangName();

  ByteString
      getTargetLangNameBytes();

  String getReceiveChannelName();

  ByteString
      getReceiveChannelNameBytes();

  String getReceiveTargetLangName();

  ByteString
      getReceiveTargetLangNameBytes();

  long getLevel();
}
