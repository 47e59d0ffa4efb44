package util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import ui.lifecycle.collectInLifecycle

/**
 * The call form the edit screens use: collects [flow] while [lifecycleOwner] is at least
 * [minActiveState] (ui.lifecycle.collectInLifecycle does the work).
 */
fun collectInLifecycle(flow: Flow<*>, lifecycleOwner: LifecycleOwner, minActiveState: Lifecycle.State): Job =
    flow.collectInLifecycle(lifecycleOwner, minActiveState)
