package app.text;

import android.content.Context;

/**
 * A text given either as a string resource or as a plain string, resolved when it is shown.
 */
public abstract class TextResource {
    public static final Companion Companion = new Companion();

    public abstract String toText(Context context);

    public static final class Companion {
        private Companion() {
        }

        public final TextResource fromResource(final int resId) {
            return new TextResource() {
                @Override
                public String toText(Context context) {
                    return context.getString(resId);
                }
            };
        }

        public final TextResource fromString(final String text) {
            return new TextResource() {
                @Override
                public String toText(Context context) {
                    return text;
                }
            };
        }
    }
}
