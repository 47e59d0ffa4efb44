package app.spot.addressdetail;

import checks.Preconditions;
import keys.ViewModelKeyHolder;

public abstract class AddressDetailListViewModelKey implements ViewModelKeyHolder {

  /**
   * Key under which the view model is registered; checked non-null.
   */
  public static String getKey() {
    return (String) Preconditions.checkNotNull(AddressDetailListViewModelClassName.getClassName());
  }
}
