/*
 * Returns that view model class name through Dagger's checkNotNullFromProvides, which rejects a
 * null result.
 */
package app.mapposition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MapPositionAddressDetailViewModelResolver implements Factory {
  public static String resolveViewModelClassName() {
    return Preconditions.checkNotNullFromProvides(MapPositionAddressDetailViewModelNames.getViewModelClassName());
  }
}
