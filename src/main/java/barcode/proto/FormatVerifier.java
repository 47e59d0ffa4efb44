/*
 * Range check for the format enum: a number is accepted exactly when FormatMode.forNumber maps it
 * to a nonzero code.
 */
package barcode.proto;

import com.google.protobuf.Internal;

final class FormatVerifier implements Internal.EnumVerifier {
   static final Internal.EnumVerifier INSTANCE = new FormatVerifier();

   private FormatVerifier() {
   }

   @Override
   public final boolean isInRange(int i) {
      return FormatMode.forNumber(i) != 0;
   }
}
