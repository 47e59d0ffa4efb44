/*
 * A suspending delete by id and a suspending save of a list, plus three Flows keyed by either a
 * single id or a list.
 */
package repository;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface TagStore {
    Object deleteTag(long id, Continuation continuation);

    Flow observeTagCounts(List list);

    Flow observeTags(long id);

    Flow observeTagsByList(List list);

    Object saveTags(List list, Continuation continuation);
}
