/*
 * Abstract type with no members that combines Hilt's ActivityRetainedComponent with the entry
 * points for building activity components and for reaching the retained lifecycle.
 */
package app.base;

public abstract class BaseComponentFragment implements dagger.hilt.android.components.ActivityRetainedComponent,
        dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
