/*
 * Picks the factory for creating view models and prefers the owner's default factory over the
 * fragment's.
 */
package app.spotdetail.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Nothing is resolved at construction. The first invoke forces the lazy owner, and later calls
 * reuse that same instance.
 */
public class ViewModelFactoryProvider<T : ViewModelStoreOwner, out I : Fragment>(
  private val fragment: I,
  private val owner: Lazy<T>,
) : () -> ViewModelProvider.Factory {
  // Falls back to the fragment's factory when the owner has none.
  override fun invoke(): ViewModelProvider.Factory = owner.value
    .let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory }
    ?: fragment.defaultViewModelProviderFactory
}
