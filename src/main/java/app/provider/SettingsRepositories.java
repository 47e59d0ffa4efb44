/*
 * Dagger provider helper that returns the shared RequestInterceptor and throws if
 * RepositoryLocator yields null.
 */
package app.provider;

import api.RequestInterceptor;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public abstract class SettingsRepositories implements Provider {
   public static RequestInterceptor getSettingsRepository() {
      return Preconditions.checkNotNullFromProvides(RepositoryLocator.instance.getSettingsRepository());
   }
}
