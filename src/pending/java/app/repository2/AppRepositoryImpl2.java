package app.repository2;

import cq.f0_2;
import gq.d_2;
import hq.b_2;
import pq.r_2;
import repository.ItemStore;

/**
 * getAppInfo and resetApp return the store's result as it is. Only updateAppState drops it.
 */
public final class AppRepositoryImpl2 implements AppRepository2 {
   private final ItemStore appDataSource;

   public AppRepositoryImpl2(ItemStore appDataSource) {
      r_2.g(appDataSource, "appDataSource");
      this.appDataSource = appDataSource;
   }

   @Override
   public Object getAppInfo(d_2 continuation) {
      return this.appDataSource.countItems(continuation);
   }

   @Override
   public Object resetApp(d_2 continuation) {
      return this.appDataSource.exportItems(continuation);
   }

   @Override
   public Object updateAppState(int state, d_2 continuation) {
      // selectItem receives the state unchanged, and its own result is not forwarded.
      Object result = this.appDataSource.selectItem(state, continuation);
      // Hand the suspension marker back; otherwise the call has finished with Unit.
      return result == b_2.c() ? result : f0_2.a;
   }
}
