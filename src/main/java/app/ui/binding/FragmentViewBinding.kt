package app.ui.binding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's view binding, bound on first use from the fragment's view and bound again when the
 * fragment gets a new view.
 */
class FragmentViewBindingProperty<T : ViewBinding>(
    private val bind: (View) -> T,
) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val view = thisRef.requireView()
        binding?.let { if (it.root === view) return it }
        return bind(view).also { binding = it }
    }
}

fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingProperty(bind)

/** Binds with the binding class's static bind(View). */
inline fun <reified T : ViewBinding> Fragment.viewBinding(): ReadOnlyProperty<Fragment, T> {
    val bindMethod = T::class.java.getMethod("bind", View::class.java)
    return viewBinding { view -> bindMethod.invoke(null, view) as T }
}
