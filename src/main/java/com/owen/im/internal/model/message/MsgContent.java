package com.owen.im.internal.model.message;

import java.io.Serializable;

/**
 * 消息内容的基类（各类消息内容以 JSON 存在 MsgBean 的 content 中）
 */
public abstract class MsgContent implements Serializable {
}
