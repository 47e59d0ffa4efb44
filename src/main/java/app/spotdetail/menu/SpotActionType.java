/*
 * Lists the spot action kinds, each tied to a lowercase string value; the companion's fromValue
 * maps such a string back to its constant.
 */
package app.spotdetail.menu;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum SpotActionType {

    NAVIGATION("navigation"),

    ROUTE_SEARCH("routesearch"),

    SIGN("sign"),

    CODE_SCAN("codescan"),

    VISIT("visit"),

    PARKING("parking"),

    TEL("tel"),

    STREET_VIEW("streetview"),

    MATTER_MEMO("mattercomment"),

    ADDITIONAL_INFO("additionalinfo"),

    PHOTO("photo"),

    SPECIAL_INSTRUCTION("specialinstruction");

    public static final Companion Companion = new Companion(null);

    /**
     * The external string form, which differs from the constant name; for example, MATTER_MEMO is
     * "mattercomment" and ROUTE_SEARCH is "routesearch".
     */
    private final String value;

    SpotActionType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() { }

        /**
         * Returns the first constant whose value passes Intrinsics.areEqual against the argument. Returns null
         * when none does.
         */
        public final SpotActionType fromValue(final String value) {
            // Scans the constants in declaration order with exact, case-sensitive matching: "tel"
            // gives TEL, while "TEL" or null gives null because no stored value equals them.
            return Arrays.stream(values()).filter(
                    type -> Intrinsics.areEqual(type.getValue(), value))
                    .findFirst()
                    .orElse(null);
        }
    }
}
