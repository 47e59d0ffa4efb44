package navigation.request;

import cq.Unit;

import jr.JsonBuilder;

import app.callbacks.Function1;

import pq.Intrinsics;
import pq.Lambda;

// Configuration block passed to the Json builder used for parsing responses.
final class NavigationJsonConfig extends Lambda implements Function1 {
   /**
    * A single shared instance. The configuration holds no state, so every Json built with it is
    * configured alike.
    */
   public static final NavigationJsonConfig INSTANCE = new NavigationJsonConfig();

   NavigationJsonConfig() {
      super(1);
   }

   @Override
   public Object invoke(Object p1) {
      this.configure((JsonBuilder)p1);
      return Unit.INSTANCE;
   }

   public final void configure(JsonBuilder builder) {
      Intrinsics.checkNotNullParameter(builder, "$this$Json");
      builder.e(true);
   }
}
