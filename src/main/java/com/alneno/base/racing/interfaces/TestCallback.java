/*
 * Reports a test outcome as a success flag plus a message; EnterpriseTestManager invokes it on the
 * main thread.
 */
package com.alneno.base.racing.interfaces;

public interface TestCallback {
    void onTestResult(boolean success,String msg);
}
