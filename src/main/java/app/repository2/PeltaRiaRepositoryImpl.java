/*
 * Implements PeltaRiaRepository by forwarding over two stores, with no logic of its own. Search
 * and spot calls go to a ReportStore with their arguments unchanged, and their results or
 * suspension markers come back as is; settings calls go to a StatusStore, where clearSettings and
 * setAutoSearch report Unit on completion and observeSpots returns the store's Flow without
 * suspending.
 */
package app.repository2;

import app.poi.SpotType;
import kotlin.Unit;
import geo.GeoCoordinate;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlin.jvm.internal.Intrinsics;
import repository.ReportStore;
import repository.StatusStore;

public final class PeltaRiaRepositoryImpl implements PeltaRiaRepository {
   /**
    * Receives every call that carries a keyword, coordinate or spot type.
    */
   private final ReportStore peltaRiaDataSource;
   /**
    * Receives the boolean from setAutoSearch and the reset from clearSettings, and backs
    * observeSpots.
    */
   private final StatusStore peltaRiaSettingsDataSource;

   /**
    * Both stores are required, and each is passed to Intrinsics.checkNotNullParameter with its parameter name before it is
    * kept.
    */
   public PeltaRiaRepositoryImpl(ReportStore peltaRiaDataSource, StatusStore peltaRiaSettingsDataSource) {
      Intrinsics.checkNotNullParameter(peltaRiaDataSource, "peltaRiaDataSource");
      Intrinsics.checkNotNullParameter(peltaRiaSettingsDataSource, "peltaRiaSettingsDataSource");
      this.peltaRiaDataSource = peltaRiaDataSource;
      this.peltaRiaSettingsDataSource = peltaRiaSettingsDataSource;
   }

   @Override
   public Object clearSettings(Continuation continuation) {
      Object result = this.peltaRiaSettingsDataSource.resetStatus(continuation);
      // Hand the suspension marker back; otherwise the call has finished with Unit.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   @Override
   public Object deleteSpots(String keyword, GeoCoordinate coordinate, Continuation continuation) {
      return this.peltaRiaDataSource.deleteReport(keyword, coordinate, continuation);
   }

   @Override
   public Object fetchSpots(String keyword, GeoCoordinate coordinate, int number, Continuation continuation) {
      // Each of the four int-taking calls maps to a different store method: fetchSpots to
      // archiveReport, fetchSpotsPage to restoreReport, loadSpots to updateReport and updateSpots
      // to replaceReport.
      return this.peltaRiaDataSource.archiveReport(keyword, coordinate, number, continuation);
   }

   @Override
   public Object fetchSpotsPage(String keyword, GeoCoordinate coordinate, int number, Continuation continuation) {
      return this.peltaRiaDataSource.restoreReport(keyword, coordinate, number, continuation);
   }

   @Override
   public Object loadSpots(String keyword, GeoCoordinate coordinate, int number, Continuation continuation) {
      return this.peltaRiaDataSource.updateReport(keyword, coordinate, number, continuation);
   }

   @Override
   public Flow observeSpots() {
      return this.peltaRiaSettingsDataSource.observeStatus();
   }

   @Override
   public Object querySpots(String keyword, String code, Continuation continuation) {
      // Always passes false as the third argument; callers cannot set it through this method.
      return this.peltaRiaDataSource.setReportFlag(keyword, code, false, continuation);
   }

   @Override
   public Object saveSpotFilter(SpotType spotType, GeoCoordinate coordinate, String keyword, Continuation continuation) {
      // Arguments go to attachReport in the order received, spotType first and keyword last.
      return this.peltaRiaDataSource.attachReport(spotType, coordinate, keyword, continuation);
   }

   @Override
   public Object savePeltaRia(GeoCoordinate coordinate, Continuation continuation) {
      return this.peltaRiaDataSource.insertReport(coordinate, continuation);
   }

   @Override
   public Object setAutoSearch(boolean enabled, Continuation continuation) {
      Object result = this.peltaRiaSettingsDataSource.setStatus(enabled, continuation);
      // Like clearSettings, a setStatus result that is ready at once is replaced by Unit.INSTANCE,
      // so callers don't get the store's immediate value.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   @Override
   public Object updateSpots(String keyword, GeoCoordinate coordinate, int number, Continuation continuation) {
      return this.peltaRiaDataSource.replaceReport(keyword, coordinate, number, continuation);
   }
}
