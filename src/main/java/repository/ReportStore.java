/*
 * Suspending report operations, most of which take a GeoCoordinate, often with text and an int.
 * setReportFlag is the only one without a coordinate; it takes two strings and a boolean instead.
 */
package repository;

import geo.GeoCoordinate;
import kotlin.coroutines.Continuation;
import app.poi.SpotType;

public interface ReportStore {
    Object archiveReport(String text, GeoCoordinate geoCoordinate, int value, Continuation continuation);

    /**
     * This is the only call that takes a SpotType, and here the text comes after the coordinate
     * rather than before it.
     */
    Object attachReport(SpotType spotType, GeoCoordinate geoCoordinate, String text, Continuation continuation);

    Object deleteReport(String text, GeoCoordinate geoCoordinate, Continuation continuation);

    Object insertReport(GeoCoordinate geoCoordinate, Continuation continuation);

    Object replaceReport(String text, GeoCoordinate geoCoordinate, int value, Continuation continuation);

    Object restoreReport(String text, GeoCoordinate geoCoordinate, int value, Continuation continuation);

    Object setReportFlag(String text, String key, boolean flag, Continuation continuation);

    Object updateReport(String text, GeoCoordinate geoCoordinate, int value, Continuation continuation);
}
