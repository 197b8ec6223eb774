/*
 * Callback contract for events about one message model: progress with a percent and speed, errors,
 * status changes with error details, and completion.
 */
package com.alneno.base.message.listener;

import com.alneno.jimsdk.jetim.model.MessageModel;

public interface MessageTranslateStatusListener {
    void onProgress(MessageModel message,
                    int percent, int downloadSpeed);

    void onError(MessageModel message, int errorCode,
                 String errorMessage);

    void onStatusChange(MessageModel message, int status,
                        int errorCode, String errorMessage);

    void onComplete(MessageModel message);
}
