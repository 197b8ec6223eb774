package com.alneno.jimsdk.db.interfaces;

import com.alneno.jimsdk.db.entity.MessageTempEntity;

import java.util.List;

public interface IMessageTempManager {
    void insert(MessageTempEntity entity);

    void delete(MessageTempEntity entity);

    List<MessageTempEntity> getAll();

    void deleteAll();
}
