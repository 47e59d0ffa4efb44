/*
 * A Flow for observing and a suspending save that takes a whole list.
 */
package repository;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface ListStore {
    Flow observeList();

    Object saveList(List list, Continuation continuation);
}
