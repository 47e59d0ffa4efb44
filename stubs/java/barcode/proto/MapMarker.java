// Stand-in for a message of the barcode options protobuf that BarcodeConfig (an ML Kit bundled
// barcode message) holds; the served ML Kit build has no such message. Only what BarcodeConfig calls.
package barcode.proto;

final class MapMarker {
   private static final MapMarker DEFAULT_INSTANCE = new MapMarker();

   static MapMarker getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }
}
