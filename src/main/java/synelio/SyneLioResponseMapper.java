/*
 * Builds the domain SyneLio from a decoded SyneLioResponse, adding the fetch time supplied by the
 * caller.
 */
package synelio;

import weather.emergency.SyneLio;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public abstract class SyneLioResponseMapper {
    public static final SyneLio toSyneLio(SyneLioResponse syneLioResponse, Date fetchedDate) {
        Intrinsics.checkNotNullParameter(syneLioResponse, "<this>");
        Intrinsics.checkNotNullParameter(fetchedDate, "fetchedDate");
        // Passes voice message, text message, priority and fetchedDate in that order; both
        // arguments were null-checked above, so the domain object gets non-null inputs.
        return new SyneLio(syneLioResponse.getVoiceMessage(), syneLioResponse.getTextMessage(), syneLioResponse.getPriority(), fetchedDate);
    }
}
