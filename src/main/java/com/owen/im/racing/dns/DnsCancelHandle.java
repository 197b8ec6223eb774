/*
 * Returned by a node query so the caller can cancel it.
 */
package com.owen.im.racing.dns;

/** 取消句柄。 */
public interface DnsCancelHandle {
    void cancel();
}
