package app.text;

import android.content.Context;

import java.util.Arrays;

/**
 * A text given either as a string resource or as a plain string, resolved when it is shown.
 */
public abstract class TextResource {
    public static final Companion Companion = new Companion();

    /** The same factory under the lower-case name some callers use. */
    public static final Companion companion = Companion;

    /** What the text is made of (its factory's arguments): two texts made alike are equal, as the states holding them compare. */
    private final Object[] parts;

    TextResource(Object... parts) {
        this.parts = parts;
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && Arrays.deepEquals(parts, ((TextResource) other).parts);
    }

    @Override
    public int hashCode() {
        return getClass().hashCode() * 31 + Arrays.deepHashCode(parts);
    }

    public abstract String toText(Context context);

    public final String resolve(Context context) {
        return toText(context);
    }

    public final String getString(Context context) {
        return toText(context);
    }

    /** This text followed by the other one. */
    public final TextResource plus(final TextResource other) {
        final TextResource self = this;
        return new TextResource(self, other) {
            @Override
            public String toText(Context context) {
                return self.toText(context) + other.toText(context);
            }
        };
    }

    public static final class Companion {
        private Companion() {
        }

        public final TextResource fromResource(final int resId) {
            return new TextResource(resId) {
                @Override
                public String toText(Context context) {
                    return context.getString(resId);
                }
            };
        }

        public final TextResource fromString(final String text) {
            return new TextResource(text) {
                @Override
                public String toText(Context context) {
                    return text;
                }
            };
        }

        public final TextResource fromText(final String text) {
            return fromString(text);
        }

        public final TextResource ofText(final String text) {
            return fromString(text);
        }

        public final TextResource ofResource(final int resId) {
            return fromResource(resId);
        }

        public final TextResource fromResId(final int resId) {
            return fromResource(resId);
        }

        public final TextResource of(final int resId) {
            return fromResource(resId);
        }

        /** A string resource formatted with the given arguments when it is shown; an argument that is itself a text shows as its words. */
        public final TextResource fromFormat(final int resId, final Object... args) {
            return new TextResource(resId, args) {
                @Override
                public String toText(Context context) {
                    Object[] shown = args.clone();
                    for (int i = 0; i < shown.length; i++) {
                        if (shown[i] instanceof TextResource) shown[i] = ((TextResource) shown[i]).toText(context);
                    }
                    return context.getString(resId, shown);
                }
            };
        }

        public final TextResource ofResourceFormat(final int resId, final Object... args) {
            return fromFormat(resId, args);
        }

        public final TextResource ofResourceFormatted(final int resId, final Object... args) {
            return fromFormat(resId, args);
        }

        public final TextResource format(final int resId, final Object... args) {
            return fromFormat(resId, args);
        }

        public final TextResource fromResourceWithArgs(final int resId, final Object... args) {
            return fromFormat(resId, args);
        }

        public final TextResource fromResIdWithArgs(final int resId, final Object... args) {
            return fromFormat(resId, args);
        }
    }
}
