/*
 * Produces random lowercase UUID strings, and message ids built by removing a substring from a
 * UUID and formatting the result with the current epoch milliseconds.
 */
package com.owen.im.internal.tool;

import apkmanager.stringen.v1.H9036c7ab;

import java.util.UUID;

public class IDGenerator {

    public static String randomUuid() {
        return UUID.randomUUID().toString().toLowerCase();
    }

    public static String generateMsgId() {
        String msgId = randomUuid().replace(H9036c7ab._se_v1("").intern(), "");
        return String.format(H9036c7ab._se_v1("").intern(), msgId, System.currentTimeMillis());
    }


}
