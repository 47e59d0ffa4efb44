package app.flow2;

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
}
