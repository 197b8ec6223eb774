/*
 * No-op implementation of the message status callback, so callers can extend it and override only
 * the events they need.
 */
package com.alneno.base.message.listener;

import com.alneno.jimsdk.jetim.model.MessageModel;

/**
 * Every method body is empty, so any event a subclass does not override is silently ignored.
 */
public class SimpleMessageTranslateStatusListener implements MessageTranslateStatusListener {
    @Override
    public void onProgress(MessageModel message,
                           int percent, int downloadSpeed) {
    }

    @Override
    public void onError(MessageModel message,
                        int errorCode, String errorMessage) {
    }

    @Override
    public void onStatusChange(MessageModel message,
                               int status, int errorCode, String errorMessage) {
    }

    @Override
    public void onComplete(MessageModel message) {
    }
}
