// Stand-in for an enum of the barcode options protobuf, held as an int the way the ML Kit bundled
// messages hold their enums; the served ML Kit build has no such enum. Its values are not known
// here, so every non-negative number is taken: forNumber gives number + 1, and 0 (unrecognised)
// for a negative one.
package barcode.proto;

final class RotationMode {
   private RotationMode() {
   }

   static int forNumber(int number) {
      return number >= 0 ? number + 1 : 0;
   }
}
