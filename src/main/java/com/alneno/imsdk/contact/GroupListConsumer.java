/*
 * Casts each accepted object to GroupListEntity and passes it to
 * ContactInitializer.notifyGroupStatus; an object of any other type throws ClassCastException.
 */
package com.alneno.imsdk.contact;

import com.alneno.jimsdk.db.entity.GroupListEntity;

import java.util.function.Consumer;

public final class GroupListConsumer implements Consumer {
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }

    @Override
    public final void accept(Object object) {
        ContactInitializer.notifyGroupStatus((GroupListEntity)object);
    }
}
