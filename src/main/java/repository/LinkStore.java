/*
 * A suspending delete by long id and a suspending save of a list, plus a Flow observed for a given
 * list.
 */
package repository;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface LinkStore {
    Object deleteLink(long id, Continuation continuation);

    Flow observeLinks(List list);

    Object saveLinks(List list, Continuation continuation);
}
