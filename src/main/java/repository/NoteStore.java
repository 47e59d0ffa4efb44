/*
 * A suspending save that takes text and two ints, and a suspending delete keyed by a
 * GeoCoordinate.
 */
package repository;

import geo.GeoCoordinate;
import kotlin.coroutines.Continuation;

public interface NoteStore {
    Object saveNote(String text, int firstValue, int secondValue, Continuation continuation);

    Object deleteNote(GeoCoordinate geoCoordinate, Continuation continuation);
}
