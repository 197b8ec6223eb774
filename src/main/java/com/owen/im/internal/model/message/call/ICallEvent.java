package com.owen.im.internal.model.message.call;

import java.io.Serializable;

/**
 * 通话事件的基类（单聊、群聊通话事件与通知）
 */
public abstract class ICallEvent implements Serializable {
}
