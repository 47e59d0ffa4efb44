package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;

final class FormatVerifier implements zzeh {
   static final zzeh INSTANCE = new FormatVerifier();

   private FormatVerifier() {
   }

   @Override
   public final boolean zza(int i) {
      return FormatMode.forNumber(i) != 0;
   }
}
