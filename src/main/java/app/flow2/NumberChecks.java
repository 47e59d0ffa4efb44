package app.flow2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Whether a text is a plain run of decimal digits, as the callers check before Integer.parseInt.
 */
public final class NumberChecks {
    private NumberChecks() {
    }

    public static boolean isNumeric(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The form params of a request: the pairs whose value is set, in their order. A null value is
     * left out, as a form field can't carry it.
     */
    public static Map<String, String> toRequestParams(Map<String, String> params) {
        Map<String, String> result = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }
}
