/*
 * Static methods named after the AudioRendererEventListener callbacks, each taking a listener
 * first and then that callback's own parameters. Every body is empty, so none of them touches the
 * listener, its arguments or any other state, and the order of calls does not matter.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

// No-op default implementations of the AudioRendererEventListener callbacks.
public abstract class AudioRendererEventHelper {
    /**
     * Receives a listener and an exception but neither reads nor forwards them; the exception is
     * not rethrown or logged.
     */
    public static void onAudioCodecError(AudioRendererEventListener audioRendererEventListener, Exception exc) {
    }

    public static void onAudioDecoderInitialized(AudioRendererEventListener audioRendererEventListener, String str, long j, long j2) {
    }

    public static void onAudioDecoderReleased(AudioRendererEventListener audioRendererEventListener, String str) {
    }

    public static void onAudioDisabled(AudioRendererEventListener audioRendererEventListener, DecoderCounters decoderCounters) {
    }

    public static void onAudioEnabled(AudioRendererEventListener audioRendererEventListener, DecoderCounters decoderCounters) {
    }

    public static void onAudioInputFormatChanged(AudioRendererEventListener audioRendererEventListener, Format format) {
    }

    public static void onAudioInputFormatChangedWithEvaluation(AudioRendererEventListener audioRendererEventListener, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    public static void onAudioPositionAdvancing(AudioRendererEventListener audioRendererEventListener, long j) {
    }

    public static void onAudioSinkError(AudioRendererEventListener audioRendererEventListener, Exception exc) {
    }

    /**
     * The int and both long arguments are dropped unread, so an underrun reported through here
     * leaves no trace.
     */
    public static void onAudioUnderrun(AudioRendererEventListener audioRendererEventListener, int i, long j, long j2) {
    }

    public static void onSkipSilenceEnabledChanged(AudioRendererEventListener audioRendererEventListener, boolean z) {
    }
}
