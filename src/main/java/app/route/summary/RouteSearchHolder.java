/*
 * Picks one route out of a RouteGuidance result by search preference and bundles it with a map
 * drawing of that route. findByPriority reads the priority of the selected identifier, maps it to
 * one of the supported preferences and delegates to create. create finds the identifier with that
 * priority value, fetches its RouteResultHolder and wraps the route result in a PaintedRouteItem
 * with solid painters. It returns null at each step that finds nothing. The getters then read the
 * route result, section and summary from the stored holder.
 */
package app.route.summary;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.routesearch.route.NTNvRouteResult;
import com.sysazo.components.routesearch.route.NTNvRouteSummary;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.RouteResultHolder;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.RoutePreference;

import app.route.RouteGuidance;
import app.route.items.PaintedRouteItem;
import map.route.RoutePainters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteSearchHolder {
    // 扱う探索条件
    private static final RoutePreference[] PRIORITIES = {
        RoutePreference.RECOMMEND,
        RoutePreference.EXPRESS,
        RoutePreference.FREE,
        RoutePreference.FREE_STRONG
    };

    @NonNull
    private RoutePreference priority;

    @NonNull
    private RouteResultHolder routeEntry;

    @NonNull
    private PaintedRouteItem routeView;

    private RouteSearchHolder() {
    }

    @Nullable
    public static RouteSearchHolder findByPriority(@NonNull Context context, @Nullable RouteGuidance searchResult) {
        if (searchResult == null) return null;

        NTRouteSummary.RouteSearchIdentifier identifier = searchResult.getSelectedIdentifier();
        // If the selected identifier's priority matches none of the listed preferences, the method
        // returns null.
        for (RoutePreference expectedPriority : PRIORITIES) {
            if (identifier.getPriority() == expectedPriority.getValue()) {
                return create(context, searchResult, expectedPriority);
            }
        }

        return null;
    }

    @Nullable
    public static RouteSearchHolder create(@NonNull Context context, @Nullable RouteGuidance searchResult, @NonNull RoutePreference priority) {
        if (searchResult == null) return null;
        if (!Arrays.asList(PRIORITIES).contains(priority)) return null;

        NTRouteSummary.RouteSearchIdentifier matched = null;
        // The loop does not break, so the last identifier with a matching priority is used; if
        // none match, matched stays null and is passed to getRouteGuidance as it is.
        for (NTRouteSummary.RouteSearchIdentifier id : (List<NTRouteSummary.RouteSearchIdentifier>) searchResult.getIdentifiers()) {
            if (id.getPriority() == priority.getValue()) {
                matched = id;
            }
        }

        RouteResultHolder entry = searchResult.getRouteGuidance(matched);
        if (entry == null) return null;

        NTNvRouteResult result = entry.getRouteResult();
        if (result == null) return null;

        RouteSearchHolder holder = new RouteSearchHolder();
        holder.priority = priority;
        holder.routeEntry = entry;
        // The drawing is built from the route result's pointer with solid painters created for
        // this Context.
        holder.routeView = new PaintedRouteItem(
                context, result.getRouteResultPointer(), RoutePainters.createSolidPainters(context)
        );

        return holder;
    }

    public List getRouteLocations() {
        // With no route result this returns a new empty list rather than null.
        if (getRouteResult() == null) {
            return new ArrayList<>();
        }
        return getRouteResult().getRouteLocationList();
    }

    @NonNull
    public RoutePreference getPriority() {
        return priority;
    }

    @Nullable
    public NTNvRouteResult getRouteResult() {
        // Reads from the stored holder on every call instead of keeping the result from create.
        return routeEntry.getRouteResult();
    }

    public NTRouteSection getRouteSection() {
        return routeEntry.getRouteSection();
    }

    @Nullable
    public NTNvRouteSummary getRouteSummary2() {
        // Returns null instead of throwing when there is no route result.
        NTNvRouteResult result = getRouteResult();
        if (result == null) return null;
        return result.getRouteSummary();
    }

    @NonNull
    public PaintedRouteItem getRouteView() {
        return routeView;
    }

    @NonNull
    public RouteResultHolder getRouteEntry() {
        return routeEntry;
    }
}
