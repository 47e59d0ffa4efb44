package app.repository2;

import kotlin.coroutines.Continuation;
import java.util.List;
import kotlinx.coroutines.flow.f_2;
import visit.ObviNorArgs;
import visit.args.VisitUpdateLocationArgs;

public interface ItemRepository {
   Object deleteItems(ObviNorArgs args, Continuation continuation);

   /**
    * Unlike the other calls, this takes the list up front and returns f_2 directly instead of
    * taking a continuation.
    */
   f_2 observeItems(List items);

   Object removeItem(long id, Continuation continuation);

   Object saveItems(VisitUpdateLocationArgs args, Continuation continuation);

   Object updateItemName(long id, String name, Continuation continuation);
}
