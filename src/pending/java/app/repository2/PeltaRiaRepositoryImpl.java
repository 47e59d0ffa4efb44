package app.repository2;

import app.poi.SpotType;
import cq.f0_2;
import geo.GeoCoordinate;
import gq.d_2;
import hq.b_2;
import kotlinx.coroutines.flow.f_2;
import pq.r_2;
import repository.ReportStore;
import repository.StatusStore;

/**
 * Each call goes straight to one of two stores, with no caching, validation or retry of its own.
 */
public final class PeltaRiaRepositoryImpl implements PeltaRiaRepository {
   private final ReportStore peltaRiaDataSource;
   private final StatusStore peltaRiaSettingsDataSource;

   /**
    * Both stores are required, and each is passed to r_2.g with its parameter name before it is
    * kept.
    */
   public PeltaRiaRepositoryImpl(ReportStore peltaRiaDataSource, StatusStore peltaRiaSettingsDataSource) {
      r_2.g(peltaRiaDataSource, "peltaRiaDataSource");
      r_2.g(peltaRiaSettingsDataSource, "peltaRiaSettingsDataSource");
      this.peltaRiaDataSource = peltaRiaDataSource;
      this.peltaRiaSettingsDataSource = peltaRiaSettingsDataSource;
   }

   @Override
   public Object clearSettings(d_2 continuation) {
      // Whatever resetStatus returns is replaced by Unit, so callers learn only that the reset
      // finished.
      Object result = this.peltaRiaSettingsDataSource.resetStatus(continuation);
      // Hand the suspension marker back; otherwise the call has finished with Unit.
      return result == b_2.c() ? result : f0_2.a;
   }

   @Override
   public Object deleteSpots(String keyword, GeoCoordinate coordinate, d_2 continuation) {
      return this.peltaRiaDataSource.removeReport(keyword, coordinate, continuation);
   }

   @Override
   public Object fetchSpots(String keyword, GeoCoordinate coordinate, int number, d_2 continuation) {
      return this.peltaRiaDataSource.archiveReport(keyword, coordinate, number, continuation);
   }

   @Override
   public Object fetchSpotsPage(String keyword, GeoCoordinate coordinate, int number, d_2 continuation) {
      return this.peltaRiaDataSource.restoreReport(keyword, coordinate, number, continuation);
   }

   @Override
   public Object loadSpots(String keyword, GeoCoordinate coordinate, int number, d_2 continuation) {
      return this.peltaRiaDataSource.updateReport(keyword, coordinate, number, continuation);
   }

   @Override
   public f_2 observeSpots() {
      // This is observed from the settings store, the same store that clearSettings and
      // setAutoSearch write to.
      return this.peltaRiaSettingsDataSource.observeStatus();
   }

   @Override
   public Object querySpots(String keyword, String code, d_2 continuation) {
      // Always passes false as the flag. The keyword and code go through unchanged.
      return this.peltaRiaDataSource.setReportFlag(keyword, code, false, continuation);
   }

   @Override
   public Object saveSpotFilter(SpotType spotType, GeoCoordinate coordinate, String keyword, d_2 continuation) {
      return this.peltaRiaDataSource.attachReport(spotType, coordinate, keyword, continuation);
   }

   @Override
   public Object savePeltaRia(GeoCoordinate coordinate, d_2 continuation) {
      return this.peltaRiaDataSource.insertReport(coordinate, continuation);
   }

   @Override
   public Object setAutoSearch(boolean enabled, d_2 continuation) {
      // As in clearSettings, the setStatus result is dropped unless the call suspended.
      Object result = this.peltaRiaSettingsDataSource.setStatus(enabled, continuation);
      return result == b_2.c() ? result : f0_2.a;
   }

   @Override
   public Object updateSpots(String keyword, GeoCoordinate coordinate, int number, d_2 continuation) {
      return this.peltaRiaDataSource.replaceReport(keyword, coordinate, number, continuation);
   }
}
