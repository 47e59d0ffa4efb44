/*
 * Singleton that hands out two repository interfaces, one backed by the network header manager and
 * one by the shared network client.
 */
package app.provider;

import api.ParamProvider;
import api.RequestInterceptor;

import android.content.Context;

import app.network.NetworkClient;
import app.network.NetworkHeaderManager;

import kotlin.jvm.internal.Intrinsics;

public final class RepositoryLocator {
   public static final RepositoryLocator instance = new RepositoryLocator();

   private RepositoryLocator() {
   }

   public final ParamProvider getCacheRepository(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      NetworkHeaderManager manager = NetworkHeaderManager.getInstance(context);
      // Throws if getInstance returned null, so callers always get a non-null ParamProvider.
      Intrinsics.checkNotNullExpressionValue(manager, "getInstance(context)");
      return manager;
   }

   public final RequestInterceptor getSettingsRepository() {
      // Returns the shared NetworkClient singleton.
      return NetworkClient.INSTANCE;
   }
}
