/*
 * Adapts a stored server to the Consumer interface: each result passed to accept is cast to a
 * connect check result and reported, with the server captured at construction, through
 * ConnectCheckManager$6$1.markServerSuccess.
 */
package com.dradario.network;

import com.dradario.network.entity.CheckBaseEntity;
import com.dradario.network.entity.CheckServerEntity;

import java.util.function.Consumer;

public final class CheckServerConsumer implements Consumer {
    public final CheckServerEntity checkServer;

    public CheckServerConsumer(CheckServerEntity checkServerEntity) {
        this.checkServer = checkServerEntity;
    }

    @Override
    public final void accept(Object checkResult) {
        // The raw Consumer accepts any Object, so an argument that is not a
        // ConnectCheckResultEntity throws ClassCastException here.
        ConnectCheckManager$6$1.markServerSuccess(this.checkServer, (CheckBaseEntity.ConnectCheckResultEntity) checkResult);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
