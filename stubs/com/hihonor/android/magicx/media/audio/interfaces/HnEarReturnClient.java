/*
 * Stand-in for the Honor audio kit's HnEarReturnClient (the kit is not served). No Honor audio engine runs on
 * this host: connect() reports the engine as missing (2), as HnAudioPlayClient does when it isn't there.
 */
package com.hihonor.android.magicx.media.audio.interfaces;

import android.content.Context;

public class HnEarReturnClient extends AudioFeaturesKit {
    public Context context;

    public HnEarReturnClient(Context context) {
        this.context = context;
    }

    public void connect(Context context) {
        if (context != null) {
            FeatureKitManager.getInstance().notifyResult(2);
        }
    }
}
