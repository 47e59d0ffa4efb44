/*
 * Supplies the Json builder configuration used when decoding navigation responses, so unknown keys
 * in the server payload are skipped instead of failing the decode.
 */
package navigation.request;

import kotlin.Unit;

import kotlinx.serialization.json.JsonBuilder;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Configuration block passed to the Json builder used for parsing responses.
final class NavigationJsonConfig extends Lambda implements Function1 {
   public static final NavigationJsonConfig INSTANCE = new NavigationJsonConfig();

   NavigationJsonConfig() {
      super(1);
   }

   @Override
   public Object invoke(Object p1) {
      // The untyped Function1 entry point casts its argument to JsonBuilder and returns Unit, so
      // callers that expect a Kotlin lambda receive the required result.
      this.configure((JsonBuilder)p1);
      return Unit.INSTANCE;
   }

   public final void configure(JsonBuilder builder) {
      Intrinsics.checkNotNullParameter(builder, "$this$Json");
      builder.setIgnoreUnknownKeys(true);
   }
}
