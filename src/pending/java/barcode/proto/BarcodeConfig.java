package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzci;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzed;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzel;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfp;

import java.util.List;

public final class BarcodeConfig extends zzed implements zzfp {
   static final BarcodeConfig DEFAULT_INSTANCE = new BarcodeConfig();
   private double confidence_;
   private PositionMessage position_;
   private MapMarker region_;
   private zzdb typeCode_;
   private zzci metadata_;
   private String label_;
   zzel valueList_;
   private zzdb cachedType_;
   private ScheduleListUseCaseContract boundingBox_;
   private ScheduleLookupUseCaseContract detectorOptions_;
   private MatterCardMenuUseCase format_;
   private ExtraOptions extras_;
   private int formatMode_;
   private int rotationMode_;
   private RotationSetting rotation_;
   private f_2 valueMap_;
   private zzel pointList_;
   private String text_;
   private ScheduleRemover scanOptions_;
   private boolean enabled_;
   private TelvaNiaResolverContract size_;
   private int bitField0_;
   private byte memoizedIsInitialized;

   static {
      zzed.zzU(BarcodeConfig.class, DEFAULT_INSTANCE);
   }

   private BarcodeConfig() {
      this.memoizedIsInitialized = 2;
      this.typeCode_ = zzdb.zzb;
      this.label_ = "";
      this.valueList_ = zzed.zzO();
      this.valueMap_ = zzed.zzN();
      this.text_ = "";
      this.pointList_ = zzed.zzO();
      this.enabled_ = true;
      this.cachedType_ = typeCode_;
   }

   static void setValueList(BarcodeConfig message, int index, ScheduleCalendar value) {
      value.getClass();
      zzel list = message.valueList_;
      // Copies the list first if it is immutable.
      if (!list.zzc()) {
         message.valueList_ = zzed.zzP(list);
      }
      message.valueList_.set(index, value);
   }

   public final int getFormatMode() {
      int zza = RotationMode.forNumber(this.formatMode_);
      if (zza == 0) {
         return 1;
      }
      return zza;
   }

   public final int getItemCount() {
      return this.valueList_.size();
   }

   public final ScheduleRemover getScanOptions() {
      ScheduleRemover scanOptions = this.scanOptions_;
      if (scanOptions == null) {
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

   public final zzdb getTypeCode() {
      return this.typeCode_;
   }

   public final String getLabel() {
      return this.label_;
   }

   public final List getValueList() {
      return this.valueList_;
   }

   public final boolean hasExtras() {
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
      return (this.bitField0_ & 0x00000100) != 0;
   }

   public final int getRotationMode() {
      int zza = FormatMode.forNumber(this.rotationMode_);
      if (zza == 0) {
         return 1;
      }
      return zza;
   }

   public final zzci getMetadata() {
      zzci metadata = this.metadata_;
      if (metadata == null) {
         return zzci.zzb();
      }
      return metadata;
   }

   @Override
   protected final Object zzg(int i, Object obj, Object obj2) {
      switch (i - 1) {
         case 0:
            return this.memoizedIsInitialized;
         case 2:
            return zzed.zzR(DEFAULT_INSTANCE, "", new Object[]{
                  "", "", FormatVerifier.INSTANCE, "", "", "", RotationVerifier.INSTANCE, "", "", "", "", "", "",
                  "", ScheduleCalendar.class, "", "", ScheduleCalendar.class, "", "", "", "", "", "", "", ""});
         case 3:
            return new BarcodeConfig();
         case 4:
            return new SpotDetailState(null);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            this.memoizedIsInitialized = obj == null ? (byte) 0 : (byte) 1;
            return null;
      }
   }
}
