package app.spotdetail.ui

import streetview.StreetViewLauncher

public class ServiceConnectedCallback(private val fragment: MapSpotDetailContentFragment) :
  StreetViewLauncher.Callback {
  /**
   * The view model is looked up when the launch ends, not when the callback is built.
   */
  override fun onComplete(launcher: StreetViewLauncher): Unit =
    fragment.viewModel
      .clearDetailState()
}
