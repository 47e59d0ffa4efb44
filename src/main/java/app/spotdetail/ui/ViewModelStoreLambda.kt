/*
 * ViewModels obtained through this store live as long as the activity and are shared by its
 * fragments.
 */
package app.spotdetail.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// Fragment の代わりに Activity を ViewModelStoreOwner として使う。
internal class ViewModelStoreLambda(private val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // Throws IllegalStateException when the fragment is not attached to an activity.
        return fragment.requireActivity().viewModelStore
    }
}
