/*
 * Wraps an owner-producing function. Each call invokes provider afresh, and nothing is cached.
 */
package app.spotdetail.ui

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelLambda(private val provider: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return provider()
    }
}
