/*
 * Keeps a context for resource strings and three callbacks supplied by the owning screen. A tap on
 * the plain search item runs its callback alone. The visit item runs its callback and then logs an
 * analytics event, and the parking item passes the parking spot type to the category callback and
 * then logs its own event. The menu resource must contain all three item ids, because onCreateMenu
 * looks up each one to set how it is shown.
 */
package menu2;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import app.poi.SpotType;
import app.util2.AnalyticsLogger;

import biz.sysazo.fleet.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/* Adds the map search actions to the options menu and dispatches their clicks. */
public final class PeltaRiaMenuProvider implements MenuProvider {
    /**
     * Used only to resolve analytics event names from string resources.
     */
    private final Context context;
    /** Listener triggered when spot search menu is selected. */
    private final Function0 peltaRiaListener;
    /** Listener triggered when visit search menu is selected. */
    private final Function0 calriVelListener;
    /** Listener triggered when category search menu is selected. */
    private final Function1 categorySearchListener;

    /**
     * All four arguments are null-checked up front, so a missing listener fails at construction
     * rather than at the first tap.
     */
    public PeltaRiaMenuProvider(
            Context context,
            Function0 peltaRiaClickListener,
            Function0 calriVelClickListener,
            Function1 categorySearchClickListener
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(peltaRiaClickListener, "peltaRiaClickListener");
        Intrinsics.checkNotNullParameter(calriVelClickListener, "calriVelClickListener");
        Intrinsics.checkNotNullParameter(categorySearchClickListener, "categorySearchClickListener");
        this.context = context;
        this.peltaRiaListener = peltaRiaClickListener;
        this.calriVelListener = calriVelClickListener;
        this.categorySearchListener = categorySearchClickListener;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // Ids not listed return false so that another provider or the host can handle them.
        switch (menuItem.getItemId()) {
            case R.id.menu_normal_map_search:
                this.peltaRiaListener.invoke();
                break;
            case R.id.menu_around_search_visit: {
                // The listener runs before the event is logged, so a listener that throws means no
                // event is logged.
                this.calriVelListener.invoke();
                Context ctx = this.context;
                AnalyticsLogger.logEvent(ctx, ctx.getString(R.string.firebase_analytics_spot_search_category_visit));
                break;
            }
            case R.id.menu_around_search_parking: {
                // The category callback takes a spot type, so this item reuses it with PARKING
                // instead of having a listener of its own.
                this.categorySearchListener.invoke(SpotType.PARKING);
                Context ctx = this.context;
                AnalyticsLogger.logEvent(ctx, ctx.getString(R.string.firebase_analytics_spot_search_parking));
                break;
            }
            default:
                return false;
        }
        // Returning true tells the host that one of the three cases consumed the tap.
        return true;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
        menuInflater.inflate(R.menu.menu_map, menu);
        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so each item sits in the app bar when there is
        // space and moves to the overflow otherwise.
        menu.findItem(R.id.menu_normal_map_search).setShowAsAction(1);
        menu.findItem(R.id.menu_around_search_visit).setShowAsAction(1);
        menu.findItem(R.id.menu_around_search_parking).setShowAsAction(1);
    }
}
