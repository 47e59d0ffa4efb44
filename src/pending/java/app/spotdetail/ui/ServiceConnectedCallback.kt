package app.spotdetail.ui

import launcher.StreetViewLauncher

public class ServiceConnectedCallback(private val fragment: MapSpotDetailContentFragment) :
  StreetViewLauncher.ServiceListener {
  /**
   * The view model is looked up when the service connects, not when the callback is built.
   */
  override fun onServiceConnected(service: StreetViewLauncher): Unit =
    MapSpotDetailContentFragment.getViewModelOf(fragment)
      .onLauncherConnected()
}
