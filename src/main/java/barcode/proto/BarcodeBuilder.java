/*
 * Lite builder for BarcodeConfig, seeded from its registered DEFAULT_INSTANCE; dynamicMethod
 * creates it with a null session.
 */
package barcode.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class BarcodeBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
   BarcodeBuilder(AppSession appSession) {
      super(BarcodeConfig.DEFAULT_INSTANCE);

   }

}
