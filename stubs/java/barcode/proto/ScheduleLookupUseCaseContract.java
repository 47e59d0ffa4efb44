// Stand-in for a message of the barcode options protobuf that BarcodeConfig (an ML Kit bundled
// barcode message) holds; the served ML Kit build has no such message. Only what BarcodeConfig calls.
package barcode.proto;

final class ScheduleLookupUseCaseContract {
   private static final ScheduleLookupUseCaseContract DEFAULT_INSTANCE = new ScheduleLookupUseCaseContract();

   static ScheduleLookupUseCaseContract getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }
}
