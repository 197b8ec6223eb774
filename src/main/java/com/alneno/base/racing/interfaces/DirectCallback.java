/*
 * Single-method callback that hands a BootInfo to its implementer.
 */
package com.alneno.base.racing.interfaces;

import com.alneno.jimsdk.model.BootInfo;

public interface DirectCallback {
    void onBootInfo(BootInfo bootInfo);
}
