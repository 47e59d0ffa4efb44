/*
 * Immutable record of an integer id with a key string and a value string, serializable with
 * kotlinx.serialization. The nested serializer writes the three fields as elements 0, 1 and 2
 * through writeSelf. It reads them back either in fixed order or by element index, setting one bit
 * per field in a mask, and the mask-taking constructor rejects any result missing a field.
 * Companion.serializer returns the serializer singleton, and equals, hashCode and toString use all
 * three fields.
 */
package customfield;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CustomFieldUpdateModel {
   public static final CustomFieldUpdateModel.Companion Companion = new CustomFieldUpdateModel.Companion(null);
   private final int id;
   private final String key;
   private final String value;

   /**
    * Only the deserializer below calls this constructor. Example: with id and value read but no
    * key, the mask is 1|4 = 5, 5 & 7 is not 7, and a missing-field error is thrown with the
    * descriptor instead of building an object with a null key.
    */
   public CustomFieldUpdateModel(int seenMask, int id, String key, String value, SerializationConstructorMarker marker) {
      // all three properties (bits 0..2) must have been read
      if (7 != (seenMask & 7)) {
         PluginExceptionsKt.throwMissingFieldException(seenMask, 7, CustomFieldUpdateModelSerializer.INSTANCE.getDescriptor());
      }
      this.id = id;
      this.key = key;
      this.value = value;
   }

   /**
    * Direct construction rejects a null key or value; there is no mask check on this path.
    */
   public CustomFieldUpdateModel(int id, String key, String value) {
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(value, "value");
      this.id = id;
      this.key = key;
      this.value = value;
   }

   /**
    * Writes every field on every call, in the index order the descriptor declares and deserialize
    * expects.
    */
   public static final void writeSelf(CustomFieldUpdateModel self, CompositeEncoder output, SerialDescriptor descriptor) {
      output.encodeIntElement(descriptor, 0, self.id);
      output.encodeStringElement(descriptor, 1, self.key);
      output.encodeStringElement(descriptor, 2, self.value);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof CustomFieldUpdateModel)) {
         return false;
      }
      CustomFieldUpdateModel model = (CustomFieldUpdateModel) other;
      if (this.id != model.id) {
         return false;
      }
      if (!Intrinsics.areEqual(this.key, model.key)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.value, model.value)) {
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      // Example: id 1 gives (1 * 31 + key hash) * 31 + value hash.
      return (Integer.hashCode(this.id) * 31 + this.key.hashCode()) * 31 + this.value.hashCode();
   }

   @Override
   public String toString() {
      return "CustomFieldUpdateModel(id=" + this.id + ", key=" + this.key + ", value=" + this.value + ")";
   }

   public static final class CustomFieldUpdateModelSerializer implements GeneratedSerializer {
      public static final CustomFieldUpdateModel.CustomFieldUpdateModelSerializer INSTANCE = new CustomFieldUpdateModel.CustomFieldUpdateModelSerializer();
      private static final PluginGeneratedSerialDescriptor descriptor;

      static {
         // Declares three elements, none optional, so the format treats each one as required; the
         // first argument is the serial name of this type.
         PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.customfield.CustomFieldUpdateModel", INSTANCE, 3);
         serialDescriptor.addElement("id", false);
         serialDescriptor.addElement("key", false);
         serialDescriptor.addElement("value", false);
         descriptor = serialDescriptor;
      }

      private CustomFieldUpdateModelSerializer() {
      }

      @Override
      public SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         // Untyped bridge from the serializer interface; a value of any other type fails the cast.
         serialize(encoder, (CustomFieldUpdateModel) value);
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
      }

      @Override
      public KSerializer[] childSerializers() {
         KSerializer[] serializers = new KSerializer[3];
         serializers[0] = IntSerializer.INSTANCE;
         // Index-aligned with the descriptor: int for element 0, and string for elements 1 and 2.
         serializers[2] = serializers[1] = StringSerializer.INSTANCE;
         return serializers;
      }

      @Override
      public CustomFieldUpdateModel deserialize(Decoder decoder) {
         Intrinsics.checkNotNullParameter(decoder, "decoder");
         SerialDescriptor serialDescriptor = getDescriptor();
         CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
         int id;
         String value;
         String key;
         int seenMask;
         // Sequential mode means the format delivers elements in declared order, so all three are
         // read directly and the mask is set to 7 at once.
         if (composite.decodeSequentially()) {
            id = composite.decodeIntElement(serialDescriptor, 0);
            key = composite.decodeStringElement(serialDescriptor, 1);
            value = composite.decodeStringElement(serialDescriptor, 2);
            seenMask = 7;
         } else {
            value = null;
            key = null;
            boolean reading = true;
            id = 0;
            seenMask = 0;
            // Loops until decodeElementIndex reports -1, the end of the structure. Each known
            // index stores its field and sets its bit; a repeated index overwrites the earlier
            // value, and an index outside 0..2 throws UnknownFieldException.
            while (reading) {
               int index = composite.decodeElementIndex(serialDescriptor);
               if (index == -1) {
                  reading = false;
               } else if (index == 0) {
                  id = composite.decodeIntElement(serialDescriptor, 0);
                  seenMask |= 1;
               } else if (index == 1) {
                  key = composite.decodeStringElement(serialDescriptor, 1);
                  seenMask |= 2;
               } else if (index == 2) {
                  value = composite.decodeStringElement(serialDescriptor, 2);
                  seenMask |= 4;
               } else {
                  throw new UnknownFieldException(index);
               }
            }
         }
         // The structure is closed before construction, so a missing field is reported only after
         // the whole input has been consumed.
         composite.endStructure(serialDescriptor);
         return new CustomFieldUpdateModel(seenMask, id, key, value, null);
      }

      public void serialize(Encoder encoder, CustomFieldUpdateModel value) {
         // Typed entry point: opens a structure, lets writeSelf write the fields, then closes it.
         Intrinsics.checkNotNullParameter(encoder, "encoder");
         Intrinsics.checkNotNullParameter(value, "value");
         SerialDescriptor serialDescriptor = getDescriptor();
         CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
         CustomFieldUpdateModel.writeSelf(value, composite, serialDescriptor);
         composite.endStructure(serialDescriptor);
      }
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private Companion() {
      }

      /**
       * Returns the same singleton whose descriptor the mask constructor uses for its error.
       */
      public final KSerializer serializer() {
         return CustomFieldUpdateModelSerializer.INSTANCE;
      }
   }
}
