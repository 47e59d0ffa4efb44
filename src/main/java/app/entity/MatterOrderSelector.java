/*
 * Singleton key extractor returning an entity's nullable matter order, the last tie-breaker in
 * MatterEntity's comparator after target date and delivery order.
 */
package app.entity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class MatterOrderSelector extends Lambda implements Function1 {
   public static final MatterOrderSelector INSTANCE = new MatterOrderSelector();

   MatterOrderSelector() {
      super(1);
   }

   public final Comparable selectMatterOrder(MatterEntity it) {
      return it.getMatterOrder();
   }

   @Override
   public Object invoke(Object o) {
      return selectMatterOrder((MatterEntity)o);
   }
}
