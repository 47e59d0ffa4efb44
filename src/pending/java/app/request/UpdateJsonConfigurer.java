package app.request;

import cq.f0_2;

import jr.d_2;

import app.callbacks.l_2;

import pq.r_2;
import pq.s_2;

/**
 * Applies the same setting as JsonConfigurer, for the UpdateCustomFieldRequest codec.
 */
final class UpdateJsonConfigurer extends s_2 implements l_2 {
   public static final UpdateJsonConfigurer instance = new UpdateJsonConfigurer();

   UpdateJsonConfigurer() {
      super(1);
   }

   public final void configure(d_2 $this$Json) {
      r_2.g($this$Json, "$this$Json");
      $this$Json.e(true);
   }

   @Override
   public Object m(Object builder) {
      // Casts to d_2, so a builder of any other type throws ClassCastException before configure
      // runs.
      this.configure((d_2)builder);
      return f0_2.a;
   }
}
