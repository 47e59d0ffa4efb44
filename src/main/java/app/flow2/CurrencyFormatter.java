/*
 * Formats an int with the default locale's general number format, so grouping separators follow
 * the locale and no currency symbol is added.
 */
package app.flow2;

import java.text.NumberFormat;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public abstract class CurrencyFormatter {
    public static final String formatCurrency(int value) {
        // A fresh formatter is fetched on every call, so a change to the default locale shows up
        // in the next result.
        String result = NumberFormat.getInstance(Locale.getDefault()).format(Integer.valueOf(value));
        Intrinsics.checkNotNullExpressionValue(result, "toCurrencyFormat");
        return result;
    }
}
