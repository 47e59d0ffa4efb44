/*
 * Keeps route figure conditions in two insertion-ordered sets and maps each one to a line style. A
 * condition added as active gets ACTIVE, and anything else gets INACTIVE.
 */
package map.route2;

import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureCondition;

import kotlin.collections.CollectionsKt;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class RouteConditionRegistry {

    private final Set activeConditions = new LinkedHashSet();
    private final Set inactiveConditions = new LinkedHashSet();

    public final boolean addActiveCondition(NTGeoJsonFigureCondition condition) {
        Intrinsics.checkNotNullParameter(condition, "condition");
        // Returns false when the condition was already present, leaving the set unchanged.
        return activeConditions.add(condition);
    }

    public final boolean addInactiveCondition(NTGeoJsonFigureCondition condition) {
        Intrinsics.checkNotNullParameter(condition, "condition");
        return inactiveConditions.add(condition);
    }

    public final RouteLineStyle getConditionState(NTGeoJsonFigureCondition condition) {
        // Only the active set is checked, so conditions that were never registered also get
        // INACTIVE.
        return CollectionsKt.contains(activeConditions, condition) ? RouteLineStyle.ACTIVE : RouteLineStyle.INACTIVE;
    }

}
