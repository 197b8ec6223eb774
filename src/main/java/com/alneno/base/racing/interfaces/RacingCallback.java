/*
 * Callback that delivers one racing outcome as a BootInfo, a raw List, an ip string and error-code
 * info together.
 */
package com.alneno.base.racing.interfaces;

import com.drasano.code.ErrorCodeBuilder;
import com.alneno.jimsdk.model.BootInfo;

import java.util.List;

public interface RacingCallback {
    void onRacingResult(BootInfo bootInfo, List list, String ip, ErrorCodeBuilder.ErrorCodeInfo errorCodeInfo);
}
