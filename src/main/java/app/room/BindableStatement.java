/*
 * Statements are recycled through a shared pool keyed by capacity: obtain takes the smallest
 * pooled statement that fits the argument count, and release puts it back. Bind calls record a
 * type code and a value for each 1-based index. bindTo replays indices 1 to argCount onto the
 * target, in that order. obtain resets only the SQL text and the argument count.
 */
package app.room;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Pooled holder for SQL text and typed arguments, replayed onto a SupportSQLiteProgram in bindTo.
 */
public class BindableStatement implements SupportSQLiteQuery, SupportSQLiteProgram {
    /**
     * Maps each capacity to one statement; a release whose capacity is already present replaces
     * that entry. Access is guarded by synchronizing on the map itself.
     */
    static final TreeMap POOL = new TreeMap();
    int argCount;
    final int capacity;
    private final int[] types;
    final long[] longs;
    final double[] doubles;
    final String[] strings;
    final byte[][] blobs;
    private volatile String sql;

    private BindableStatement(int capacity) {
        this.capacity = capacity;
        // One extra slot because argument indices start at 1; index 0 is never replayed.
        int size = capacity + 1;
        this.types = new int[size];
        this.longs = new long[size];
        this.doubles = new double[size];
        this.strings = new String[size];
        this.blobs = new byte[size][];
    }

    // Once the pool grows past 15 entries, drops the largest ones until 10 remain.
    private static void trimPool() {
        TreeMap treeMap = POOL;
        if (treeMap.size() > 15) {
            // Example: 16 entries after a release lead to 6 removals of the current largest key,
            // keeping the 10 smallest.
            for (int size = treeMap.size() - 10; size > 0; size--) {
                Iterator it = treeMap.descendingKeySet().iterator();
                it.next();
                it.remove();
            }
        }
    }

    public static BindableStatement obtain(String sql, int argCount) {
        TreeMap treeMap = POOL;
        synchronized (treeMap) {
            // Example: with capacities 2 and 8 pooled, a request for 5 takes the 8, which then
            // binds only indices 1 to 5; a request for 9 finds nothing, and a new statement of
            // capacity 9 is built outside the lock.
            Map.Entry ceilingEntry = treeMap.ceilingEntry(Integer.valueOf(argCount));
            if (ceilingEntry != null) {
                treeMap.remove(ceilingEntry.getKey());
                BindableStatement bindableStatement = (BindableStatement) ceilingEntry.getValue();
                bindableStatement.init(sql, argCount);
                return bindableStatement;
            }
        }
        BindableStatement bindableStatement = new BindableStatement(argCount);
        bindableStatement.init(sql, argCount);
        return bindableStatement;
    }

    @Override
    public void bindDouble(int i, double d) {
        // Type codes are 1 null, 2 long, 3 double, 4 string and 5 blob; the index must lie between
        // 1 and capacity, or the array write throws.
        this.types[i] = 3;
        this.doubles[i] = d;
    }

    public void release() {
        TreeMap treeMap = POOL;
        synchronized (treeMap) {
            treeMap.put(Integer.valueOf(this.capacity), this);
            trimPool();
        }
    }

    @Override
    public void bindLong(int i, long j) {
        this.types[i] = 2;
        this.longs[i] = j;
    }

    @Override
    public void bindBlob(int i, byte[] bytes) {
        this.types[i] = 5;
        this.blobs[i] = bytes;
    }

    @Override
    public void bindTo(SupportSQLiteProgram programBinder) {
        for (int i = 1; i <= this.argCount; i++) {
            // A code outside 1 to 5, such as the 0 a new statement starts with, binds nothing for
            // that index.
            int type = this.types[i];
            if (type == 1) {
                programBinder.bindNull(i);
            } else if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        if (type == 5) {
                            programBinder.bindBlob(i, this.blobs[i]);
                        }
                    } else {
                        programBinder.bindString(i, this.strings[i]);
                    }
                } else {
                    programBinder.bindDouble(i, this.doubles[i]);
                }
            } else {
                programBinder.bindLong(i, this.longs[i]);
            }
        }
    }

    @Override
    public void close() {
    }

    @Override
    public int getArgCount() {
        return argCount;
    }

    @Override
    public void clearBindings() {
        // Every slot reverts to the null code, so unbound indices replay as null; longs and
        // doubles stay as they are because their codes no longer select them.
        java.util.Arrays.fill(this.types, 1);
        java.util.Arrays.fill(this.strings, null);
        java.util.Arrays.fill(this.blobs, null);
    }

    @Override
    public String getSql() {
        return this.sql;
    }

    @Override
    public void bindNull(int i) {
        this.types[i] = 1;
    }

    void init(String sql, int argCount) {
        this.sql = sql;
        this.argCount = argCount;
    }

    @Override
    public void bindString(int i, String str) {
        this.types[i] = 4;
        this.strings[i] = str;
    }
}
