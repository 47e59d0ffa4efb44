/*
 * Tracks fetching of traffic information: a flag while a fetch is running and the time of the last
 * update. startGettingTrafficInfo sets the flag and keeps the old date. finishGettingTrafficInfo
 * clears the flag and stores a new date, but only after a start. getUpdateTimeText turns the
 * stored date into display text for the map.
 */
package map.ui;

import app.map.core.MapStrings;
import app.text.TextResource;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MapVicsUiState {
   public static final MapVicsUiState.Companion Companion = new MapVicsUiState.Companion((DefaultConstructorMarker)null);
   private final boolean isGettingTrafficInfo;
   /**
    * Null until a finish call supplies a date. A finish call that passes null sets it back to
    * null.
    */
   private final Date updateDate;

   public MapVicsUiState(boolean isGettingTrafficInfo, Date updateDate) {
      this.isGettingTrafficInfo = isGettingTrafficInfo;
      this.updateDate = updateDate;
   }

   // Each set bit in mask keeps the current value of that property.
   public static MapVicsUiState copy$default(MapVicsUiState state, boolean isGettingTrafficInfo, Date date, int mask, Object marker) {
      return state.copy((mask & 1) != 0 ? state.isGettingTrafficInfo : isGettingTrafficInfo, (mask & 2) != 0 ? state.updateDate : date);
   }

   public final MapVicsUiState copy(boolean isGettingTrafficInfo, Date date) {
      return new MapVicsUiState(isGettingTrafficInfo, date);
   }

   public final Date getUpdateDate() {
      return this.updateDate;
   }

   /**
    * Without a date, returns the no_update_time string resource. Otherwise it formats hours and
    * minutes on a 24-hour clock in the device default locale, so 9:05 pm gives "21:05". A new
    * SimpleDateFormat is built on every call.
    */
   public final TextResource getUpdateTimeText() {
      TextResource text;
      if (this.updateDate == null) {
         text = TextResource.Companion.ofResource(MapStrings.no_update_time);
      } else {
         String dateString = (new SimpleDateFormat("HH:mm", Locale.getDefault())).format(this.updateDate);
         TextResource.Companion companion = TextResource.Companion;
         Intrinsics.checkNotNullExpressionValue(dateString, "dateString");
         text = companion.ofText(dateString);
      }

      return text;
   }

   public final MapVicsUiState startGettingTrafficInfo() {
      // Mask 2 keeps updateDate, so the previous update time stays visible while the fetch runs.
      return copy$default(this, true, (Date)null, 2, (Object)null);
   }

   /**
    * If no fetch is in progress, returns this same instance and ignores the date, so a finish
    * without a start changes nothing.
    */
   public final MapVicsUiState finishGettingTrafficInfo(Date date) {
      MapVicsUiState state = this;
      if (this.isGettingTrafficInfo) {
         // Mask 0 replaces both properties, so passing a null date here clears the displayed time.
         state = copy$default(this, false, date, 0, (Object)null);
      }

      return state;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MapVicsUiState)) {
         return false;
      } else {
         MapVicsUiState state = (MapVicsUiState)other;
         if (this.isGettingTrafficInfo != state.isGettingTrafficInfo) {
            return false;
         } else if (!Intrinsics.areEqual(this.updateDate, state.updateDate)) {
            return false;
         } else {
            return true;
         }
      }
   }

   public int hashCode() {
      int result = (this.isGettingTrafficInfo ? 1 : 0) * 31;
      Date date = this.updateDate;
      return result + (date == null ? 0 : date.hashCode());
   }

   public String toString() {
      return "MapVicsUiState(isGettingTrafficInfo=" + this.isGettingTrafficInfo + ", updateDate=" + this.updateDate + ")";
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private Companion() {
      }

      public final MapVicsUiState getDefault() {
         return new MapVicsUiState(false, (Date)null);
      }
   }
}
