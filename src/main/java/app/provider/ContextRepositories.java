/*
 * Dagger provider helper that supplies the context-bound ParamProvider from RepositoryLocator and
 * throws if it is null.
 */
package app.provider;

import api.ParamProvider;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public abstract class ContextRepositories implements Provider {
   public static ParamProvider getCacheRepository(Context context) {
      return Preconditions.checkNotNullFromProvides(RepositoryLocator.instance.getCacheRepository(context));
   }
}
