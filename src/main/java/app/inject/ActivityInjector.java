/*
 * Supplies a Hilt activity component once an Activity is bound through withActivity.
 */
package app.inject;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;

public interface ActivityInjector {
    ActivityComponent getComponent();

    ActivityInjector withActivity(Activity activity);
}
