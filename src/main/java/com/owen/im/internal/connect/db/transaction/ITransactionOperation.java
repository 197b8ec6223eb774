package com.owen.im.internal.connect.db.transaction;

/**
 * 事务中执行的操作
 */
public interface ITransactionOperation {
    Object execute() throws Exception;
}
