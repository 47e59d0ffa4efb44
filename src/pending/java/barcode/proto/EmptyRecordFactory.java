package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e_2;

final class EmptyRecordFactory implements e_2 {
}
