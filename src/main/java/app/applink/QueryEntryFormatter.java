/*
 * Function object that renders one map entry as key=value text for the query string built in
 * AppLinkSendAttribute.toUrl.
 */
package app.applink;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class QueryEntryFormatter extends Lambda implements Function1 {

    public static final QueryEntryFormatter INSTANCE = new QueryEntryFormatter();

    QueryEntryFormatter() {
        super(1);
    }

    public final CharSequence formatEntry(Map.Entry entry) {
        Intrinsics.checkNotNullParameter(entry, "<name for destructuring parameter 0>");
        // Key and value are cast to String, so other types throw ClassCastException. A null value
        // becomes the text "null" through string concatenation.
        String key = (String)entry.getKey();
        String value = (String)entry.getValue();
        return key + '=' + value;
    }

    @Override
    public Object invoke(Object entry) {
        return formatEntry((Map.Entry) entry);
    }
}
