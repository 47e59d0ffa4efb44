/*
 * A function wrapper that hands each invoke to the given owner-producing function.
 */
package app.spotdetail.ui

import androidx.lifecycle.ViewModelStoreOwner

public class OwnerProvider<T : ViewModelStoreOwner>(
  private val provider: () -> T,
) : () -> T by provider
