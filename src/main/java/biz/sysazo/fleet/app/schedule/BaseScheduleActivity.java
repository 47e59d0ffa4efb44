/*
 * Wires dependency injection for the schedule activity into the activity's context-available
 * callback, so the Hilt-generated component injects the concrete ScheduleActivity once that
 * callback fires rather than in each subclass.
 */
package biz.sysazo.fleet.app.schedule;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import biz.sysazo.fleet.app.TwdBaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.schedule.di.ScheduleActivityInjector;

public abstract class BaseScheduleActivity extends TwdBaseActivity {
  /**
   * Set before the component call, so any later or re-entrant call to inject() returns without
   * injecting a second time.
   */
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it; registering here puts the
   * listener in place before the activity's onCreate runs.
   */
  BaseScheduleActivity() {
    super();
    registerInjector();
  }

  private void registerInjector() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Precondition for the casts below: this instance must implement GeneratedComponentManager
      // and be a ScheduleActivity, or a ClassCastException is thrown.
      injected = true;
      ((ScheduleActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((ScheduleActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
