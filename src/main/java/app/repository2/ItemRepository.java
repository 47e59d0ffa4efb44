package app.repository2;

import kotlin.coroutines.Continuation;
import java.util.List;
import kotlinx.coroutines.flow.Flow;
import visit.ObviNorArgs;
import visit.args.VisitUpdateLocationArgs;

public interface ItemRepository {
   Object registerVisit(ObviNorArgs args, Continuation continuation);

   /**
    * Unlike the other calls, this takes the list up front and returns Flow directly instead of
    * taking a continuation.
    */
   Flow observeItems(List items);

   Object loadVisit(long id, Continuation continuation);

   Object updateVisitLocation(VisitUpdateLocationArgs args, Continuation continuation);

   Object updateItemName(long id, String name, Continuation continuation);
}
