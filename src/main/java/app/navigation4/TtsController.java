/*
 * Turns text into speech by building a request with the given priority and queueing it on the
 * RouteSimulationManager's service manager. Null or empty text returns before any request is
 * built.
 */
package app.navigation4;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.libra.core.RouteSimulationManager;

import kotlin.jvm.internal.Intrinsics;

import libra.speech.SpeechRequest;

public final class TtsController implements tts.TtsController {

    @NonNull
    private final Context context;

    public TtsController(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public void speak(@Nullable String text, int priority) {
        if (text == null || text.length() == 0) {
            return;
        }
        SpeechRequest request = new SpeechRequest.Builder(this.context, text).setPriority(priority).build();
        Intrinsics.checkNotNullExpressionValue(request, "Builder(context, playTex\u2026ity)\n            .build()");
        // Each request gets a fresh VoiceListener, which ignores both outcomes.
        RouteSimulationManager.getInstance().getServiceManager().enqueue(request, new VoiceListener());
    }
}
