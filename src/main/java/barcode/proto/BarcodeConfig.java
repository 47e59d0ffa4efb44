/*
 * Protobuf-lite message holding barcode configuration: two enum modes, flags, strings and bytes,
 * nested messages and repeated lists. A single DEFAULT_INSTANCE is registered in the static block,
 * and the runtime calls dynamicMethod for the schema, new instances, the builder and the default.
 * Nested-message getters substitute the type's default instance for a null field, while has
 * methods read presence bits in bitField0_. The two enum modes resolve through FormatMode and
 * RotationMode, whose verifiers appear in the schema. The static setValueList replaces one element
 * of the repeated list, copying it first when it is frozen.
 */
package barcode.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public final class BarcodeConfig extends GeneratedMessageLite implements MessageLiteOrBuilder {
   /**
    * Shared immutable default that getDefaultInstance-style lookups, the builder and
    * newMessageInfo all refer to.
    */
   static final BarcodeConfig DEFAULT_INSTANCE = new BarcodeConfig();
   private double confidence_;
   private PositionMessage position_;
   private MapMarker region_;
   private ByteString typeCode_;
   private MetadataMessage metadata_;
   private String label_;
   Internal.ProtobufList valueList_;
   private ByteString cachedType_;
   private ScheduleListUseCaseContract boundingBox_;
   private ScheduleLookupUseCaseContract detectorOptions_;
   private MatterCardMenuUseCase format_;
   private ExtraOptions extras_;
   private int formatMode_;
   private int rotationMode_;
   private RotationSetting rotation_;
   private Internal.IntList valueMap_;
   private Internal.ProtobufList pointList_;
   private String text_;
   private ScheduleRemover scanOptions_;
   private boolean enabled_;
   private TelvaNiaResolverContract size_;
   private int bitField0_;
   private byte memoizedIsInitialized;

   static {
      // Registration lets the protobuf runtime find the default instance from the class alone.
      GeneratedMessageLite.registerDefaultInstance(BarcodeConfig.class, DEFAULT_INSTANCE);
   }

   private BarcodeConfig() {
      // The memoized flag starts at 2; dynamicMethod returns it for ordinal 0 and overwrites it
      // with 0 or 1 in its default branch.
      this.memoizedIsInitialized = 2;
      this.typeCode_ = ByteString.EMPTY;
      this.label_ = "";
      this.valueList_ = GeneratedMessageLite.emptyProtobufList();
      this.valueMap_ = GeneratedMessageLite.emptyIntList();
      this.text_ = "";
      this.pointList_ = GeneratedMessageLite.emptyProtobufList();
      // Unlike the other scalars, enabled_ starts true.
      this.enabled_ = true;
      // cachedType_ starts as the same ByteString object as typeCode_.
      this.cachedType_ = typeCode_;
   }

   static void setValueList(BarcodeConfig message, int index, ScheduleCalendar value) {
      // Throws NullPointerException for a null value before the list is touched.
      value.getClass();
      Internal.ProtobufList list = message.valueList_;
      // Copies the list first if it is immutable.
      if (!list.isModifiable()) {
         // A frozen list is replaced by a modifiable copy holding the same elements, so the
         // default or a shared list is never edited in place.
         message.valueList_ = GeneratedMessageLite.mutableCopy(list);
      }
      // The index must already exist; set does not grow the list.
      message.valueList_.set(index, value);
   }

   public final int getFormatMode() {
      // A zero from forNumber is taken as unrecognized and reported as 1, for example a raw value
      // that maps to 0 yields 1.
      int zza = FormatMode.forNumber(this.formatMode_);
      if (zza == 0) {
         return 1;
      }
      return zza;
   }

   public final int getItemCount() {
      // Counts the elements of valueList_, so it matches getValueList().size().
      return this.valueList_.size();
   }

   public final ScheduleRemover getScanOptions() {
      ScheduleRemover scanOptions = this.scanOptions_;
      if (scanOptions == null) {
         // An unset nested field reads as the type's default instance rather than null; the same
         // pattern is repeated by the getters below.
         return ScheduleRemover.getDefaultInstance();
      }
      return scanOptions;
   }

   public final ScheduleListUseCaseContract getBoundingBox() {
      ScheduleListUseCaseContract boundingBox = this.boundingBox_;
      if (boundingBox == null) {
         return ScheduleListUseCaseContract.getDefaultInstance();
      }
      return boundingBox;
   }

   public final ScheduleLookupUseCaseContract getDetectorOptions() {
      ScheduleLookupUseCaseContract detectorOptions = this.detectorOptions_;
      if (detectorOptions == null) {
         return ScheduleLookupUseCaseContract.getDefaultInstance();
      }
      return detectorOptions;
   }

   public final PositionMessage getPosition() {
      PositionMessage position = this.position_;
      if (position == null) {
         return PositionMessage.getDefaultInstance();
      }
      return position;
   }

   public final MatterCardMenuUseCase getFormat() {
      MatterCardMenuUseCase format = this.format_;
      if (format == null) {
         return MatterCardMenuUseCase.getDefaultInstance();
      }
      return format;
   }

   public final MapMarker getRegion() {
      MapMarker region = this.region_;
      if (region == null) {
         return MapMarker.getDefaultInstance();
      }
      return region;
   }

   public final TelvaNiaResolverContract getSize() {
      TelvaNiaResolverContract size = this.size_;
      if (size == null) {
         return TelvaNiaResolverContract.getDefaultInstance();
      }
      return size;
   }

   public final RotationSetting getRotation() {
      RotationSetting rotation = this.rotation_;
      if (rotation == null) {
         return RotationSetting.getDefaultInstance();
      }
      return rotation;
   }

   public final ByteString getTypeCode() {
      return this.typeCode_;
   }

   public final String getLabel() {
      return this.label_;
   }

   public final List getValueList() {
      // Returns the field itself, not a copy.
      return this.valueList_;
   }

   public final boolean hasExtras() {
      // Presence is a single bit per field in bitField0_: 0x10 region, 0x20 detector options, 0x40
      // metadata, 0x80 format, 0x100 label, 0x200 size, 0x400 position, 0x800 extras, 0x1000
      // rotation.
      return (this.bitField0_ & 0x00000800) != 0;
   }

   public final boolean hasRegion() {
      return (this.bitField0_ & 0x00000010) != 0;
   }

   public final boolean hasRotation() {
      return (this.bitField0_ & 0x00001000) != 0;
   }

   public final boolean hasDetectorOptions() {
      return (this.bitField0_ & 0x00000020) != 0;
   }

   public final boolean hasPosition() {
      return (this.bitField0_ & 0x00000400) != 0;
   }

   public final boolean hasMetadata() {
      return (this.bitField0_ & 0x00000040) != 0;
   }

   public final boolean hasFormat() {
      return (this.bitField0_ & 0x00000080) != 0;
   }

   public final boolean hasSize() {
      return (this.bitField0_ & 0x00000200) != 0;
   }

   public final boolean hasLabel() {
      // Presence depends only on bit 0x100, not on what label_ holds.
      return (this.bitField0_ & 0x00000100) != 0;
   }

   public final int getRotationMode() {
      // Same fallback as getFormatMode: a zero from forNumber becomes 1.
      int zza = RotationMode.forNumber(this.rotationMode_);
      if (zza == 0) {
         return 1;
      }
      return zza;
   }

   public final MetadataMessage getMetadata() {
      MetadataMessage metadata = this.metadata_;
      if (metadata == null) {
         return MetadataMessage.getDefaultInstance();
      }
      return metadata;
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object obj, Object obj2) {
      // Dispatches on the ordinal of protobuf-lite's MethodToInvoke.
      switch (method.ordinal()) {
         case 0:
            return this.memoizedIsInitialized;
         case 2:
            // The schema array references FormatVerifier and RotationVerifier for the two enum
            // fields and ScheduleCalendar as the element class of two repeated fields; its entries
            // are read by position, so their order matters.
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{
                  "", "", FormatVerifier.INSTANCE, "", "", "", RotationVerifier.INSTANCE, "", "", "", "", "", "",
                  "", ScheduleCalendar.class, "", "", ScheduleCalendar.class, "", "", "", "", "", "", "", ""});
         case 3:
            // A fresh mutable instance with the constructor's defaults.
            return new BarcodeConfig();
         case 4:
            // Builders are created with a null session argument.
            return new BarcodeBuilder(null);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            // Any other ordinal stores 0 when obj is null and 1 otherwise, then returns null.
            this.memoizedIsInitialized = obj == null ? (byte) 0 : (byte) 1;
            return null;
      }
   }
}
