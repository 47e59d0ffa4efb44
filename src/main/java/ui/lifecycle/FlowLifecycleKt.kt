/*
 * Runs a flow for its side effects only while the owner is at least in the given state, restarting
 * collection on each re-entry; emitted values are dropped.
 */
package ui.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

fun Flow<*>.collectInLifecycle(owner: LifecycleOwner, state: Lifecycle.State): Job {
  return owner.lifecycleScope.launch {
    owner.repeatOnLifecycle(state) {
      collect()
    }
  }
}
