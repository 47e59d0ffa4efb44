/*
 * Abstract, serializable description of which route preferences to search, given as integer
 * section ids; getRouteIdentifiers maps each id to a RoutePreference in the same order.
 */
package app.route;

import com.sysazo.components.routesearch.search.RoutePreference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class RouteSpec implements Serializable {
    protected RouteSpec() {
    }

    protected RouteSpec(RouteSpec other) {
    }

    public abstract RouteSpec copy();

    public abstract List getSectionIds();

    public List getRouteIdentifiers() {
        List list = new ArrayList();
        for (Integer integer : (List<Integer>) getSectionIds())
            list.add(RoutePreference.fromValue(integer));
        return list;
    }
}
