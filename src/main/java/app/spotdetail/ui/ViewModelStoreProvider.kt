/*
 * Returns the view model store of a lazily resolved owner as a function.
 */
package app.spotdetail.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class ViewModelStoreProvider<T : ViewModelStoreOwner>(
  private val owner: Lazy<T>,
) : () -> ViewModelStore {
  /**
   * The first call forces the lazy owner.
   */
  override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
