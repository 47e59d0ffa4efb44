package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdx;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfp;

public final class BarcodeBuilder extends zzdx implements zzfp {
   BarcodeBuilder(AppSession appSession) {
      super(MatterAutoUpdater.DEFAULT_INSTANCE);

   }

}
