// Stand-in for a message of the barcode options protobuf that BarcodeConfig (an ML Kit bundled
// barcode message) holds; the served ML Kit build has no such message. Only what BarcodeConfig calls.
package barcode.proto;

final class RotationSetting {
   private static final RotationSetting DEFAULT_INSTANCE = new RotationSetting();

   static RotationSetting getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }
}
