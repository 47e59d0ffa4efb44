/*
 * Implements ScheduleRepository on SharedPreferences. fetchMatters loads nothing; instead it
 * clears the stored assign date, update time and notification text when the requested date equals
 * the stored assign date. It returns Unit without suspending.
 */
package app.map.settings;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.schedule.data.ScheduleRepository;

public final class ReceiveScheduleStorage implements ScheduleRepository {
   public static final ReceiveScheduleStorage.Companion Companion = new ReceiveScheduleStorage.Companion((DefaultConstructorMarker)null);
   private static final DateTimeFormatter dateFormatter;
   private final SharedPreferences prefs;

   public ReceiveScheduleStorage(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      this.prefs = context.getSharedPreferences("receive_schedule_prefs", 0);
   }

   @Override
   public Object fetchMatters(LocalDate forDate, Continuation $completion) {
      // A missing or emptied date means nothing is stored, and the method ends without touching
      // the preferences.
      String assignDate = this.prefs.getString("scheduleAssignDate", "");
      if (assignDate == null || assignDate.length() == 0) {
         return Unit.INSTANCE;
      }

      // clear the stored schedule once its assigned date is requested
      if (Intrinsics.areEqual(forDate, LocalDate.parse(assignDate, dateFormatter))) {
         // apply writes asynchronously; once the date is reset to empty, later calls exit at the
         // early return.
         this.prefs.edit().putString("scheduleAssignDate", "").putString("scheduleUpdateTime", "").putString("scheduleNotificationText", "").apply();
      }

      return Unit.INSTANCE;
   }

   static {
      dateFormatter = DateTimeFormatter.ofPattern("yyyyMMdd");
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
