/*
 * Receives a node query's outcome: a NodeResult, or an error message.
 */
package com.owen.im.racing.dns;

public interface NodeResultCallback {
    void onResult(NodeResult result);
    void onError(String msg);
}
