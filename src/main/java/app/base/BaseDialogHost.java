/*
 * Abstract type with no members that joins AppLifecycleListener with Hilt entry points for the
 * fragment context fix and for building activity-retained and service components.
 */
package app.base;

public abstract class BaseDialogHost implements
        AppLifecycleListener,
        dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
