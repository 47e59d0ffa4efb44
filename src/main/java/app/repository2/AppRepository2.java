/*
 * Three suspend-style calls, whose typed continuations fix getAppInfo's result as a Date and
 * resetApp's as an Integer.
 */
package app.repository2;

import kotlin.coroutines.Continuation;

public interface AppRepository2 {
   Object getAppInfo(Continuation<? super java.util.Date> continuation);

   Object resetApp(Continuation<? super Integer> continuation);

   Object updateAppState(int state, Continuation continuation);
}
