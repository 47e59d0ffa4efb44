/*
 * Returns the class name from AddressDetailListViewModelClassName as a key, checked non-null by
 * Preconditions.
 */
package app.spot.addressdetail;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class AddressDetailListViewModelKey implements Factory {

  public static String getKey() {
    return Preconditions.checkNotNull(AddressDetailListViewModelClassName.getClassName());
  }
}
