/*
 * A route spec backed by a fixed list of one to three standard section ids: fromSectionIds
 * validates the input, getSectionIds exposes a read-only view and copy makes an independent list.
 */
package app.route;

import com.sysazo.components.routesearch.search.RoutePreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSpecList extends RouteSpec {
    private final List sectionIds = new ArrayList();

    private RouteSpecList(List list) {
        sectionIds.addAll(list);
    }

    private RouteSpecList(RouteSpecList other) {
        super(other);
        sectionIds.addAll(other.sectionIds);
    }

    public static RouteSpecList fromSectionIds(int... sectionIds) {
        // Fewer than 1 or more than 3 ids, or any id that is not a standard preference, gives
        // null. For example, four ids return null, while duplicate ids are accepted.
        if (sectionIds.length < 1 || 3 < sectionIds.length)
            return null;
        List list = new ArrayList();
        for (int sectionId : sectionIds) {
            if (!isValidSectionId(sectionId))
                return null;
            list.add(sectionId);
        }
        return new RouteSpecList(list);
    }

    public static boolean isValidSectionId(int sectionId) {
        return RoutePreference.fromValue(sectionId).isStandard();
    }

    @Override
    public List getSectionIds() {
        return Collections.unmodifiableList(sectionIds);
    }

    @Override
    public RouteSpecList copy() {
        return new RouteSpecList(this);
    }
}
