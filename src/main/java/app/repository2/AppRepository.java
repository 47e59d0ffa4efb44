/*
 * App-level queries in Kotlin form. Continuation-taking methods are suspending one-shot calls, and
 * Flow methods expose observable streams, three of them typed as Boolean.
 */
package app.repository2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface AppRepository {
    Object fetchVersion(Continuation continuation);

    Flow<Boolean> observeLanguage();

    Object updateLanguage(Continuation continuation);

    Flow observeTheme();

    Flow<Boolean> observeUnits();

    Flow observeNotifications();

    Flow observeLaunchState();

    Object checkUpdate(Continuation continuation);

    Object markOnboarded(Continuation continuation);

    Flow observeSession();

    Flow<Boolean> observeRegion();

    Object requestPermissions(Continuation continuation);

    Object logAnalytics(Continuation continuation);

    Object registerDevice(Continuation continuation);

    Flow observeConsent();

    /**
     * The Continuation is typed for a String, so a completed call yields a String.
     */
    Object cleanup(Continuation<? super String> continuation);
}
