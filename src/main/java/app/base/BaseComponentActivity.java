/*
 * Abstract type with no members that joins the activity-level injector and listener interfaces
 * with Hilt's ActivityComponent and its entry points, so one object can serve each of those roles.
 * A concrete subclass must supply any abstract method these interfaces declare.
 * ViewComponentManager is imported so that its nested entry point can be named briefly.
 */
package app.base;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.cyvarex.CyvaRexInjector;
import app.modifymap.ModifyMapCallback;
import app.routemap.listener.RouteMapActivityListener;
import app.schedule.di.ScheduleActivityInjector;
import navigationmap.NavigationMapInjector;

public abstract class BaseComponentActivity implements
        ActivityListener,
        CyvaRexInjector,
        ModifyMapCallback,
        NavigationMapInjector,
        di.NormalMapActivityInjector,
        RouteMapActivityListener,
        ScheduleActivityInjector,
        dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
