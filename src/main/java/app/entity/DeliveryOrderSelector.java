/*
 * Singleton key extractor that returns a matter entity's nullable delivery order as the second
 * sort key of MatterEntity's comparator, after target date.
 */
package app.entity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DeliveryOrderSelector extends Lambda implements Function1 {
   public static final DeliveryOrderSelector INSTANCE = new DeliveryOrderSelector();

   DeliveryOrderSelector() {
      super(1);
   }

   public final Comparable selectDeliveryOrder(MatterEntity it) {
      return it.getDeliveryOrder();
   }

   @Override
   public Object invoke(Object o) {
      return selectDeliveryOrder((MatterEntity)o);
   }
}
