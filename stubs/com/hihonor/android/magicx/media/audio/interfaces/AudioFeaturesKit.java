/*
 * Stand-in for the Honor audio kit's client base type (the kit is not served): what
 * FeatureKitManager.createClient hands back.
 */
package com.hihonor.android.magicx.media.audio.interfaces;

public abstract class AudioFeaturesKit {
}
