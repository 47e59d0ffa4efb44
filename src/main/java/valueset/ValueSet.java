package valueset;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A set of values kept in the order they were added. Subclasses give the copy that a new set of
 * the same kind starts from.
 */
public abstract class ValueSet implements Cloneable {

    private final Set values = new LinkedHashSet();

    public void addAll( Collection items ) {
        values.addAll( items );
    }

    /** A new list of the values; changing it does not change the set. */
    public List getAll() {
        return new ArrayList( values );
    }

    public abstract ValueSet copy();

    @Override
    public abstract Object clone();
}
