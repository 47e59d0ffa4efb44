package app.repository2;

import app.firstlaunch.FirstLaunchDateTime;
import cq.f0_2;
import gq.d_2;
import hq.b_2;
import kotlinx.coroutines.flow.f_2;
import pq.r_2;
import repository.ConfigStore;

/**
 * Both calls go to one config store, and nothing is cached here between saving and observing.
 */
public final class LaunchDateTimeRepositoryImpl implements LaunchDateTimeRepository {
   private final ConfigStore firstLaunchDateTimeDataSource;

   public LaunchDateTimeRepositoryImpl(ConfigStore firstLaunchDateTimeDataSource) {
      r_2.g(firstLaunchDateTimeDataSource, "firstLaunchDateTimeDataSource");
      this.firstLaunchDateTimeDataSource = firstLaunchDateTimeDataSource;
   }

   @Override
   public f_2 observeLaunchDateTime() {
      return this.firstLaunchDateTimeDataSource.observeConfig();
   }

   @Override
   public Object saveLaunchDateTime(FirstLaunchDateTime dateTime, d_2 continuation) {
      // The saveConfig result is not forwarded, so callers get Unit once it completes.
      Object result = this.firstLaunchDateTimeDataSource.saveConfig(dateTime, continuation);
      // Hand the suspension marker back; otherwise the call has finished with Unit.
      return result == b_2.c() ? result : f0_2.a;
   }
}
