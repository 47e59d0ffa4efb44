package app.provider;

import api.RequestInterceptor;

import bq.a_2;

import app.inject2.d_2;

public abstract class SettingsRepositories implements a_2 {
   /**
    * Delegates to RepositoryLocator.instance, which always returns NetworkClient.INSTANCE.
    */
   public static RequestInterceptor getSettingsRepository() {
      return (RequestInterceptor)d_2.d(RepositoryLocator.instance.getSettingsRepository());
   }
}
