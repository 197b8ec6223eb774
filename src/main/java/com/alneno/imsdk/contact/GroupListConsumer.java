package com.alneno.imsdk.contact;

import com.alneno.jimsdk.db.entity.GroupListEntity;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

public final class GroupListConsumer implements Consumer {
    public Consumer andThen(Consumer consumer) {
        return Consumer$_CC.$default$andThen(this, consumer);
    }

    @Override
    public final void accept(Object object) {
        ContactInitializer$3$1.notifyGroupStatus((GroupListEntity)object);
    }
}
