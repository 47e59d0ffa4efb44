/*
 * Base for an action bound to an integer start and end that each subclass applies to a
 * SupportSQLiteDatabase.
 */
package app.route.range;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class RangeHandler {

    public final int start;
    public final int end;

    public RangeHandler( int start, int end ) {
        this.start = start;
        this.end = end;
    }

    public abstract void apply( SupportSQLiteDatabase session );
}
