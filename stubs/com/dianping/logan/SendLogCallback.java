/* Stand-in for Logan's upload callback (Logan is not served). */
package com.dianping.logan;

public interface SendLogCallback {
    void onLogSendCompleted(int statusCode, byte[] data);
}
