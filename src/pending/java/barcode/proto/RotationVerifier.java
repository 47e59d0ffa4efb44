package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;

final class RotationVerifier implements zzeh {
   static final zzeh INSTANCE = new RotationVerifier();

   private RotationVerifier() {
   }

   @Override
   public final boolean zza(int i) {
      return RotationMode.forNumber(i) != 0;
   }
}
