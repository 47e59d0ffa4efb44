/*
 * Singleton key extractor returning an entity's nullable target date integer, the first and main
 * key of MatterEntity's sort comparator.
 */
package app.entity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TargetDateSelector extends Lambda implements Function1 {
   public static final TargetDateSelector INSTANCE = new TargetDateSelector();

   TargetDateSelector() {
      super(1);
   }

   public final Comparable selectTargetDate(MatterEntity it) {
      return it.getTargetDate();
   }

   @Override
   public Object invoke(Object o) {
      return selectTargetDate((MatterEntity)o);
   }
}
