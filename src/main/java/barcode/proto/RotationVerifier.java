/*
 * Range check for the rotation enum, accepting a number only when RotationMode.forNumber returns a
 * nonzero code.
 */
package barcode.proto;

import com.google.protobuf.Internal;

final class RotationVerifier implements Internal.EnumVerifier {
   static final Internal.EnumVerifier INSTANCE = new RotationVerifier();

   private RotationVerifier() {
   }

   @Override
   public final boolean isInRange(int i) {
      return RotationMode.forNumber(i) != 0;
   }
}
