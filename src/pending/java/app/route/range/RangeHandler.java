package app.route.range;

import database.SqlSession;

/**
 * start and end are fixed at construction. Subclasses define what apply does with the session.
 */
public abstract class RangeHandler {

    public final int start;
    public final int end;

    public RangeHandler( int start, int end ) {
        this.start = start;
        this.end = end;
    }

    public abstract void apply( SqlSession session );
}
