/*
 * Returns the delivery map view-model class name, failing through checkNotNullFromProvides if it
 * were null.
 */
package deliverymap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DeliveryMapViewModelBinding implements Factory {
  public static String resolveViewModelName() {
    return Preconditions.checkNotNullFromProvides(DeliveryMapViewModelName.getClassName());
  }
}
