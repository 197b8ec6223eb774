/* Stand-in for Logan's status callback (Logan is not served). */
package com.dianping.logan;

public interface OnLoganProtocolStatus {
    void loganProtocolStatus(String cmd, int code);
}
