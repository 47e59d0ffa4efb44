/*
 * Declares the hook a component uses to inject NavigationMapActivity.
 */
package navigationmap;

import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;

public interface NavigationMapInjector {
  void inject(NavigationMapActivity navigationMapActivity);
}
