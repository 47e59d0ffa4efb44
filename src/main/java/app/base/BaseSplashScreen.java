/*
 * Abstract type with no members that joins Hilt's ViewWithFragmentComponent and GeneratedComponent
 * interfaces.
 */
package app.base;

public abstract class BaseSplashScreen implements dagger.hilt.android.components.ViewWithFragmentComponent,
        dagger.hilt.internal.GeneratedComponent {
}
