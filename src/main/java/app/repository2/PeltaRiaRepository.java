/*
 * Declares spot search and settings calls; the keyword and coordinate queries also take an int
 * number, and every call except observeSpots takes a continuation last.
 */
package app.repository2;

import app.poi.SpotType;
import geo.GeoCoordinate;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * PeltaRiaRepositoryImpl sends observeSpots, clearSettings and setAutoSearch to its settings
 * store and every other call to its search store.
 */
public interface PeltaRiaRepository {
   Object clearSettings(Continuation continuation);

   Object deleteSpots(String keyword, GeoCoordinate coordinate, Continuation continuation);

   /**
    * fetchSpots, fetchSpotsPage, loadSpots and updateSpots share the same keyword, coordinate and
    * number signature, so swapping one for another still compiles.
    */
   Object fetchSpots(String keyword, GeoCoordinate coordinate, int number, Continuation continuation);

   Object fetchSpotsPage(String keyword, GeoCoordinate coordinate, int number, Continuation continuation);

   Object loadSpots(String keyword, GeoCoordinate coordinate, int number, Continuation continuation);

   Flow observeSpots();

   /**
    * The only search call that takes a code string instead of a coordinate.
    */
   Object querySpots(String keyword, String code, Continuation continuation);

   Object saveSpotFilter(SpotType spotType, GeoCoordinate coordinate, String keyword, Continuation continuation);

   Object savePeltaRia(GeoCoordinate coordinate, Continuation continuation);

   Object setAutoSearch(boolean enabled, Continuation continuation);

   Object updateSpots(String keyword, GeoCoordinate coordinate, int number, Continuation continuation);
}
