/*
 * Stand-in for the Honor audio kit's result callback (the kit is not served).
 */
package com.hihonor.android.magicx.media.audio.interfaces;

public interface IAudioServiceCallback {
    void onResult(int resultType);
}
