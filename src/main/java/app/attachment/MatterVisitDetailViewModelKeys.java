/*
 * Exposes the view-model class name as a key, throwing if it is null.
 */
package app.attachment;

import dagger.internal.Preconditions;

public abstract class MatterVisitDetailViewModelKeys implements javax.inject.Provider {
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(MatterVisitDetailViewModelClassName.getClassName());
  }
}
