/*
 * Describes which regulation or traffic detail, if any, the map shows. Four variants each wrap one
 * non-null detail and return it from their own getter, while the other three getters return null
 * through DefaultImpls. NoRegulation returns null from all four. Callers create states through the
 * Companion factories and can tell the variant by which getter is non-null; equality of the
 * wrapping variants comes from their single detail.
 */
package map.ui;

import regulation.DefinedRegulationDetail;
import kotlin.jvm.internal.Intrinsics;
import map.traffic.TrafficCongestionDetail;
import map.traffic.TrafficRegulationDetail;

public interface RegulationUiState {
   /**
    * The Companion is one shared instance, reached through this interface constant.
    */
   RegulationUiState.Companion Companion = RegulationUiState.Companion.$$INSTANCE;

   /**
    * Non-null only for the SoldaVo variant. Likewise, each getter below is non-null only for the
    * variant that holds that detail.
    */
   app.soldavo.SoldaVo getSoldaVoDetail();

   TrafficRegulationDetail getTrafficRegulationDetail();

   DefinedRegulationDetail getDefinedRegulationDetail();

   TrafficCongestionDetail getTrafficCongestionDetail();

   public static final class Companion {
      static final RegulationUiState.Companion $$INSTANCE = new RegulationUiState.Companion();

      private Companion() {
      }

      /**
       * Returns the shared NoRegulation singleton instead of a new object, so every "no
       * regulation" state is the same reference.
       */
      public final RegulationUiState none() {
         return RegulationUiState.NoRegulation.INSTANCE;
      }

      /**
       * Each factory rejects a null detail before wrapping it, so every variant except
       * NoRegulation always holds a value.
       */
      public final RegulationUiState ofTrafficCongestion(TrafficCongestionDetail trafficCongestionDetail) {
         Intrinsics.checkNotNullParameter(trafficCongestionDetail, "trafficCongestionDetail");
         return new RegulationUiState.TrafficCongestion(trafficCongestionDetail);
      }

      public final RegulationUiState ofTrafficRegulation(TrafficRegulationDetail trafficRegulationDetail) {
         Intrinsics.checkNotNullParameter(trafficRegulationDetail, "trafficRegulationDetail");
         return new RegulationUiState.TrafficRegulation(trafficRegulationDetail);
      }

      public final RegulationUiState ofDefinedRegulation(DefinedRegulationDetail definedRegulationDetail) {
         Intrinsics.checkNotNullParameter(definedRegulationDetail, "definedRegulationDetail");
         return new RegulationUiState.DefinedRegulation(definedRegulationDetail);
      }

      public final RegulationUiState ofSoldaVo(app.soldavo.SoldaVo soldaVoDetail) {
         Intrinsics.checkNotNullParameter(soldaVoDetail, "soldaVoDetail");
         return new RegulationUiState.SoldaVo(soldaVoDetail);
      }
   }

   /**
    * Fallbacks for the details a variant does not hold. Every method returns null and ignores its
    * argument.
    */
   public static abstract class DefaultImpls {
      public static DefinedRegulationDetail getDefinedRegulationDetail(RegulationUiState state) {
         return null;
      }

      public static app.soldavo.SoldaVo getSoldaVoDetail(RegulationUiState state) {
         return null;
      }

      public static TrafficCongestionDetail getTrafficCongestionDetail(RegulationUiState state) {
         return null;
      }

      public static TrafficRegulationDetail getTrafficRegulationDetail(RegulationUiState state) {
         return null;
      }
   }

   /**
    * Variant for a defined regulation; only getDefinedRegulationDetail returns a value.
    */
   public static final class DefinedRegulation implements RegulationUiState {
      private final DefinedRegulationDetail definedRegulationDetail;

      public DefinedRegulation(DefinedRegulationDetail definedRegulationDetail) {
         Intrinsics.checkNotNullParameter(definedRegulationDetail, "definedRegulationDetail");
         this.definedRegulationDetail = definedRegulationDetail;
      }

      public app.soldavo.SoldaVo getSoldaVoDetail() {
         // This variant does not hold this detail, so the shared fallback returns null. The same
         // applies to the other delegating getters.
         return RegulationUiState.DefaultImpls.getSoldaVoDetail(this);
      }

      public TrafficRegulationDetail getTrafficRegulationDetail() {
         return RegulationUiState.DefaultImpls.getTrafficRegulationDetail(this);
      }

      public DefinedRegulationDetail getDefinedRegulationDetail() {
         return this.definedRegulationDetail;
      }

      public TrafficCongestionDetail getTrafficCongestionDetail() {
         return RegulationUiState.DefaultImpls.getTrafficCongestionDetail(this);
      }

      /**
       * Equal only to another DefinedRegulation with an equal detail. Another variant never
       * matches, even one holding an equal object.
       */
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof RegulationUiState.DefinedRegulation)) {
            return false;
         } else if (!Intrinsics.areEqual(this.definedRegulationDetail, ((RegulationUiState.DefinedRegulation)other).definedRegulationDetail)) {
            return false;
         } else {
            return true;
         }
      }

      public int hashCode() {
         return this.definedRegulationDetail.hashCode();
      }

      public String toString() {
         return "DefinedRegulation(definedRegulationDetail=" + this.definedRegulationDetail + ")";
      }
   }

   /**
    * Singleton with no fields and a private constructor. It keeps Object's equals and hashCode,
    * which give correct results because only INSTANCE can exist.
    */
   public static final class NoRegulation implements RegulationUiState {
      public static final RegulationUiState.NoRegulation INSTANCE = new RegulationUiState.NoRegulation();

      private NoRegulation() {
      }

      public app.soldavo.SoldaVo getSoldaVoDetail() {
         return RegulationUiState.DefaultImpls.getSoldaVoDetail(this);
      }

      public TrafficRegulationDetail getTrafficRegulationDetail() {
         return RegulationUiState.DefaultImpls.getTrafficRegulationDetail(this);
      }

      public DefinedRegulationDetail getDefinedRegulationDetail() {
         return RegulationUiState.DefaultImpls.getDefinedRegulationDetail(this);
      }

      public TrafficCongestionDetail getTrafficCongestionDetail() {
         return RegulationUiState.DefaultImpls.getTrafficCongestionDetail(this);
      }
   }

   /**
    * The nested class has the same simple name as app.soldavo.SoldaVo, which is why the detail
    * type is written fully qualified throughout.
    */
   public static final class SoldaVo implements RegulationUiState {
      private final app.soldavo.SoldaVo soldaVoDetail;

      public SoldaVo(app.soldavo.SoldaVo soldaVoDetail) {
         Intrinsics.checkNotNullParameter(soldaVoDetail, "soldaVoDetail");
         this.soldaVoDetail = soldaVoDetail;
      }

      public app.soldavo.SoldaVo getSoldaVoDetail() {
         return this.soldaVoDetail;
      }

      public TrafficRegulationDetail getTrafficRegulationDetail() {
         return RegulationUiState.DefaultImpls.getTrafficRegulationDetail(this);
      }

      public DefinedRegulationDetail getDefinedRegulationDetail() {
         return RegulationUiState.DefaultImpls.getDefinedRegulationDetail(this);
      }

      public TrafficCongestionDetail getTrafficCongestionDetail() {
         return RegulationUiState.DefaultImpls.getTrafficCongestionDetail(this);
      }

      /**
       * Equal only to another SoldaVo variant whose wrapped detail is equal.
       */
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof RegulationUiState.SoldaVo)) {
            return false;
         } else if (!Intrinsics.areEqual(this.soldaVoDetail, ((RegulationUiState.SoldaVo)other).soldaVoDetail)) {
            return false;
         } else {
            return true;
         }
      }

      public int hashCode() {
         return this.soldaVoDetail.hashCode();
      }

      public String toString() {
         return "SoldaVo(soldaVoDetail=" + this.soldaVoDetail + ")";
      }
   }

   /**
    * Variant for traffic congestion; only getTrafficCongestionDetail returns a value.
    */
   public static final class TrafficCongestion implements RegulationUiState {
      private final TrafficCongestionDetail trafficCongestionDetail;

      public TrafficCongestion(TrafficCongestionDetail trafficCongestionDetail) {
         Intrinsics.checkNotNullParameter(trafficCongestionDetail, "trafficCongestionDetail");
         this.trafficCongestionDetail = trafficCongestionDetail;
      }

      public app.soldavo.SoldaVo getSoldaVoDetail() {
         return RegulationUiState.DefaultImpls.getSoldaVoDetail(this);
      }

      public TrafficRegulationDetail getTrafficRegulationDetail() {
         return RegulationUiState.DefaultImpls.getTrafficRegulationDetail(this);
      }

      public DefinedRegulationDetail getDefinedRegulationDetail() {
         return RegulationUiState.DefaultImpls.getDefinedRegulationDetail(this);
      }

      public TrafficCongestionDetail getTrafficCongestionDetail() {
         return this.trafficCongestionDetail;
      }

      /**
       * Equal only to another TrafficCongestion whose detail is equal; the hash is the detail's
       * hash.
       */
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof RegulationUiState.TrafficCongestion)) {
            return false;
         } else if (!Intrinsics.areEqual(this.trafficCongestionDetail, ((RegulationUiState.TrafficCongestion)other).trafficCongestionDetail)) {
            return false;
         } else {
            return true;
         }
      }

      public int hashCode() {
         return this.trafficCongestionDetail.hashCode();
      }

      public String toString() {
         return "TrafficCongestion(trafficCongestionDetail=" + this.trafficCongestionDetail + ")";
      }
   }

   /**
    * Variant for a traffic regulation; only getTrafficRegulationDetail returns a value.
    */
   public static final class TrafficRegulation implements RegulationUiState {
      private final TrafficRegulationDetail trafficRegulationDetail;

      public TrafficRegulation(TrafficRegulationDetail trafficRegulationDetail) {
         Intrinsics.checkNotNullParameter(trafficRegulationDetail, "trafficRegulationDetail");
         this.trafficRegulationDetail = trafficRegulationDetail;
      }

      public app.soldavo.SoldaVo getSoldaVoDetail() {
         return RegulationUiState.DefaultImpls.getSoldaVoDetail(this);
      }

      public TrafficRegulationDetail getTrafficRegulationDetail() {
         return this.trafficRegulationDetail;
      }

      public DefinedRegulationDetail getDefinedRegulationDetail() {
         return RegulationUiState.DefaultImpls.getDefinedRegulationDetail(this);
      }

      public TrafficCongestionDetail getTrafficCongestionDetail() {
         return RegulationUiState.DefaultImpls.getTrafficCongestionDetail(this);
      }

      /**
       * Equal only to another TrafficRegulation whose detail is equal; the hash is the detail's
       * hash.
       */
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof RegulationUiState.TrafficRegulation)) {
            return false;
         } else if (!Intrinsics.areEqual(this.trafficRegulationDetail, ((RegulationUiState.TrafficRegulation)other).trafficRegulationDetail)) {
            return false;
         } else {
            return true;
         }
      }

      public int hashCode() {
         return this.trafficRegulationDetail.hashCode();
      }

      public String toString() {
         return "TrafficRegulation(trafficRegulationDetail=" + this.trafficRegulationDetail + ")";
      }
   }
}
