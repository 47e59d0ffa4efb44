/*
 * Another implementation of the bundled barcode interface zzek that declares no members itself.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;

final class EmptyRecordFactory implements zzek {
}
