/*
 * Receives the outcome of a queued speech request and discards it, since both callbacks only check
 * the request for null.
 */
package app.navigation4;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import libra.speech.SpeechListener;
import libra.speech.SpeechRequest;

public final class VoiceListener implements SpeechListener {
    /**
     * Package-private, so only code in this package can create it.
     */
    VoiceListener() {
    }

    public void onError(@NonNull SpeechRequest voice, int code) {
        Intrinsics.checkNotNullParameter(voice, "voice");
    }

    public void onSuccess(@NonNull SpeechRequest voice) {
        Intrinsics.checkNotNullParameter(voice, "voice");
    }
}
