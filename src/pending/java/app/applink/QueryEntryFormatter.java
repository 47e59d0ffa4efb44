package app.applink;

import java.util.Map;

import app.callbacks.l_2;

import pq.r_2;
import pq.s_2;

/**
 * Stateless, so the single INSTANCE is shared.
 */
final class QueryEntryFormatter extends s_2 implements l_2 {

    public static final QueryEntryFormatter INSTANCE = new QueryEntryFormatter();

    QueryEntryFormatter() {
        super(1);
    }

    public final CharSequence formatEntry(Map.Entry entry) {
        r_2.g(entry, "<name for destructuring parameter 0>");
        // Keys and values must be Strings or the cast throws. A null value is concatenated as the
        // text "null".
        String key = (String)entry.getKey();
        String value = (String)entry.getValue();
        return key + '=' + value;
    }

    @Override
    public Object m(Object entry) {
        return formatEntry((Map.Entry) entry);
    }
}
