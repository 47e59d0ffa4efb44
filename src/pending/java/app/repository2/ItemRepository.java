package app.repository2;

import gq.d_2;
import java.util.List;
import kotlinx.coroutines.flow.f_2;
import visit.ObviNorArgs;
import visit.args.VisitUpdateLocationArgs;

public interface ItemRepository {
   Object deleteItems(ObviNorArgs args, d_2 continuation);

   /**
    * Unlike the other calls, this takes the list up front and returns f_2 directly instead of
    * taking a continuation.
    */
   f_2 observeItems(List items);

   Object removeItem(long id, d_2 continuation);

   Object saveItems(VisitUpdateLocationArgs args, d_2 continuation);

   Object updateItemName(long id, String name, d_2 continuation);
}
