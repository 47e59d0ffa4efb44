/*
 * Turns an optional extras producer and a lazy view model owner into a function that returns the
 * CreationExtras for creating a view model.
 */
package app.spotdetail.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * When a producer is supplied, its result always wins and the lazy owner is never forced.
 */
public class FragmentCreationExtrasProvider<I : ViewModelStoreOwner>(
  private val producer: (() -> CreationExtras)?,
  private val owner: Lazy<I>,
) : () -> CreationExtras {
  // Producer first, then the owner's defaults, else empty extras.
  override fun invoke(): CreationExtras = producer?.invoke() ?: owner.value
    .let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras }
    ?: CreationExtras.Empty
}
