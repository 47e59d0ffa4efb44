/*
 * A suspending load by long id, plus saves keyed by a date and an int or by an id; the map
 * variants also take a map from Labeled definitions to strings.
 */
package repository;

import app.customfield.Labeled;
import java.time.LocalDate;
import java.util.Map;
import kotlin.coroutines.Continuation;

public interface DateStore {
    Object loadDate(long id, Continuation continuation);

    Object saveDate(LocalDate date, int value, Continuation continuation);

    Object saveDateMap(long id, Map<Labeled, String> map, Continuation continuation);

    Object saveDateWithMap(LocalDate date, int value, Map<Labeled, String> map, Continuation continuation);
}
