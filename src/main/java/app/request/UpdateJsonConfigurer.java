/*
 * Configurer passed to the Json builder in UpdateCustomFieldRequest. It enables ignoreUnknownKeys
 * so that extra response fields are skipped during decoding rather than causing a failure.
 */
package app.request;

import kotlin.Unit;

import kotlinx.serialization.json.JsonBuilder;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UpdateJsonConfigurer extends Lambda implements Function1 {
   /**
    * One shared instance that holds no state.
    */
   public static final UpdateJsonConfigurer instance = new UpdateJsonConfigurer();

   UpdateJsonConfigurer() {
      super(1);
   }

   public final void configure(JsonBuilder $this$Json) {
      Intrinsics.checkNotNullParameter($this$Json, "$this$Json");
      $this$Json.setIgnoreUnknownKeys(true);
   }

   @Override
   public Object invoke(Object builder) {
      // Casts to JsonBuilder, so a builder of any other type throws ClassCastException before configure
      // runs.
      this.configure((JsonBuilder)builder);
      // Returns Unit because Function1 must return a value.
      return Unit.INSTANCE;
   }
}
