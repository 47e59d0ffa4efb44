/*
 * Builds a lifecycle observer that keeps a map fragment in a container of the given activity. On
 * each start it adds a new MapFragment built from fragmentArg, but only when the container is
 * empty, so repeated starts do not stack copies. On stop, when the activity reports that the app
 * is not allowed, it removes whatever fragment is in the container.
 */
package biz.sysazo.fleet.app;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;
import app.mapscreen.MapFragment;

public abstract class TWDActivityExtensionsKt {
    public static final LifecycleObserver fragmentLifecycleObserver(final TwdBaseActivity activity, final int containerId, final FragmentManager fragmentManager, final boolean fragmentArg) {
        // These Kotlin null checks throw right away on a null activity or fragment manager.
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        return new DefaultLifecycleObserver() {
            @Override
            public void onStart(LifecycleOwner lifecycleOwner) {
                Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
                DefaultLifecycleObserver.super.onStart(lifecycleOwner);
                if (fragmentManager.findFragmentById(containerId) == null) {
                    fragmentManager.beginTransaction().replace(containerId, MapFragment.Companion.create(fragmentArg)).commit();
                }
            }

            @Override
            public void onStop(LifecycleOwner lifecycleOwner) {
                Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
                DefaultLifecycleObserver.super.onStop(lifecycleOwner);
                if (!activity.isAppAllowed()) {
                    Fragment findFragmentById = fragmentManager.findFragmentById(containerId);
                    if (findFragmentById != null) {
                        // commitAllowingStateLoss is used because onStop can run after state is
                        // saved, when a plain commit would throw.
                        fragmentManager.beginTransaction().remove(findFragmentById).commitAllowingStateLoss();
                    }
                }
            }
        };
    }
}
