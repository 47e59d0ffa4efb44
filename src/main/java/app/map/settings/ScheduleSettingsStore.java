/*
 * Implements ScheduleFlowSource by exposing a Flow built from one boolean in the schedule_prefs
 * SharedPreferences.
 */
package app.map.settings;

import android.content.Context;
import android.content.SharedPreferences;

import kotlinx.coroutines.flow.Flow;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.schedule.data.ScheduleFlowSource;

public final class ScheduleSettingsStore implements ScheduleFlowSource {
   /**
    * The companion holds no state or members.
    */
   public static final ScheduleSettingsStore.Companion Companion = new ScheduleSettingsStore.Companion((DefaultConstructorMarker)null);
   private final SharedPreferences preferences;

   public ScheduleSettingsStore(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      // Every instance reads the same named preferences file, opened with mode 0.
      this.preferences = context.getSharedPreferences("schedule_prefs", 0);
   }

   @Override
   public Flow observeMatters() {
      SharedPreferences sharedPreferences = this.preferences;
      Intrinsics.checkNotNullExpressionValue(sharedPreferences, "sharedPreferences");
      // Delegates to observeBoolean with the WORK_END_MATTER_HIDE_KEY key and false as the
      // default.
      return PreferenceFlowsKt.observeBoolean(sharedPreferences, "WORK_END_MATTER_HIDE_KEY", false);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
