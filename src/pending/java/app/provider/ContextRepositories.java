package app.provider;

import api.ParamProvider;

import android.content.Context;

import bq.a_2;

import app.inject2.d_2;

public abstract class ContextRepositories implements a_2 {
   /**
    * Delegates to RepositoryLocator.instance; callers see only the ParamProvider interface.
    */
   public static ParamProvider getCacheRepository(Context context) {
      return (ParamProvider)d_2.d(RepositoryLocator.instance.getCacheRepository(context));
   }
}
