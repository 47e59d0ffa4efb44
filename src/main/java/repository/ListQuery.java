/*
 * Suspending delete and save that each take a list, a suspending load by long id, and a Flow keyed
 * by a list.
 */
package repository;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface ListQuery {
    Object deleteByList(List list, Continuation continuation);

    Object loadById(long id, Continuation continuation);

    Flow observeByList(List list);

    Object saveByList(List list, Continuation continuation);
}
