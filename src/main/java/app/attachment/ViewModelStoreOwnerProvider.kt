/*
 * Casts whatever the provider returns to ViewModelStoreOwner, throwing if the result is null or of
 * another type.
 */
package app.attachment

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProvider(
    private val provider: () -> Any?,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider() as ViewModelStoreOwner
}
