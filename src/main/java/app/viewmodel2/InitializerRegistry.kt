/*
 * Collects ViewModel initializers and turns them into one provider factory: register adds an entry
 * in call order, and build passes the entries held at that moment to InitializerViewModelFactory.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.callbacks.Unary
import kotlin.reflect.KClass

class InitializerRegistry {
  private val initializers: MutableList<ViewModelInitializer>

  init {
    initializers = mutableListOf<ViewModelInitializer>()
  }

  fun <T : ViewModel> register(clazz: KClass<T>, initializer: CreationExtras.() -> T) {
    val javaClass: Class<T> = clazz.java
    // Wraps the receiver-style lambda as a Unary that calls it with the CreationExtras argument.
    val inst = ViewModelInitializer(javaClass, Unary<CreationExtras, T> { initializer(it as CreationExtras) })
    initializers.add(inst)
  }

  fun build(): ViewModelProvider.Factory {
    return InitializerViewModelFactory(*initializers.toTypedArray())
  }
}
