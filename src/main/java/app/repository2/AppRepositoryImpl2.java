/*
 * Implements AppRepository2 by forwarding each call to one ItemStore and passing the caller's
 * continuation straight through, so the store decides whether to suspend. getAppInfo and resetApp
 * return the store's value or suspension marker unchanged, while updateAppState discards a value
 * that is ready at once and reports Unit instead.
 */
package app.repository2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import repository.ItemStore;

public final class AppRepositoryImpl2 implements AppRepository2 {
   private final ItemStore appDataSource;

   public AppRepositoryImpl2(ItemStore appDataSource) {
      Intrinsics.checkNotNullParameter(appDataSource, "appDataSource");
      this.appDataSource = appDataSource;
   }

   @Override
   public Object getAppInfo(Continuation<? super java.util.Date> continuation) {
      return this.appDataSource.lastDisplayedSoldaVoDate(continuation);
   }

   @Override
   public Object resetApp(Continuation<? super Integer> continuation) {
      return this.appDataSource.soldaVoClickCount(continuation);
   }

   @Override
   public Object updateAppState(int state, Continuation continuation) {
      // For example, if totalClickCount finishes immediately with any value, the caller still
      // receives Unit.INSTANCE.
      Object result = this.appDataSource.totalClickCount(state, continuation);
      // Hand the suspension marker back; otherwise the call has finished with Unit.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
}
