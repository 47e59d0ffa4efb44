/*
 * Describes one guidance point on a route, created only through NavGuideBuilder because the
 * constructor is private. The builder collects raw codes (action type, turn direction), a
 * distance, a name, a location and lane values, and build() turns them into display data:
 * localized direction text from the Context's resources, a formatted distance string and a
 * drawable icon id. The builder writes each field through the package-private static setters, and
 * outside code only reads them through the getters.
 */
package app.route.summary;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import biz.sysazo.fleet.R;

import com.sysazo.components.common.location.NTGeoLocation;

public class NavGuide {

    @NonNull
    private String name;

    @NonNull
    private NTGeoLocation location;

    /**
     * Joins the action-type and turn texts; empty when neither code matches a case.
     */
    @Nullable
    private String directionText;

    /**
     * Empty when the builder's distance is negative, which includes the unset default.
     */
    @Nullable
    private String distanceText;

    @DrawableRes private int iconResId;

    /**
     * The three lane values are copied from setLaneInfo unchanged, with no range check.
     */
    private int laneCount;
    private int laneTotal;
    private int laneOffset;

    private NavGuide() {
    }

    public static class NavGuideBuilder {

        @NonNull
        private final Context context;

        @NonNull
        private NTGeoLocation location;

        @NonNull
        private String name;

        private int distance;
        private int turnDirection;
        private int actionType;

        /**
         * These stay 0 unless setLaneInfo is called.
         */
        private int laneCount;
        private int laneTotal;
        private int laneOffset;

        public NavGuideBuilder(@NonNull Context context) {
            this.location = new NTGeoLocation();
            this.name = "";
            // Integer.MIN_VALUE marks these as unset. It matches no switch case, so an unset
            // action type or turn direction falls through to the defaults, and an unset distance,
            // being negative, formats to "".
            this.distance = Integer.MIN_VALUE;
            this.turnDirection = Integer.MIN_VALUE;
            this.actionType = Integer.MIN_VALUE;

            this.context = context;
        }

        public NavGuideBuilder setActionType(int actionType) {
            this.actionType = actionType;
            return this;
        }

        public NavGuideBuilder setTurnDirection(int turnDirection) {
            this.turnDirection = turnDirection;
            return this;
        }

        public NavGuideBuilder setDistance(int distance) {
            this.distance = distance;
            return this;
        }

        public NavGuideBuilder setName(@Nullable String name) {
            this.name = (name == null) ? "" : name;
            return this;
        }

        public NavGuideBuilder setLocation(NTGeoLocation location) {
            this.location = location;
            return this;
        }

        /**
         * The parameter names differ from the fields: lane goes to laneCount, offset to laneOffset
         * and count to laneTotal.
         */
        public NavGuideBuilder setLaneInfo(int lane, int offset, int count) {
            laneCount = lane;
            laneOffset = offset;
            laneTotal = count;
            return this;
        }

        /**
         * Action types 1, 2, 3, 4, 8 and 17 take priority over the turn direction. Example:
         * actionType 3 with turnDirection 2 gives the IC-enter icon; an unset actionType with
         * turnDirection 5 gives dir_r; when both codes are unset or unmatched the concurrent icon
         * is used.
         */
        private int resolveIconResId() {
            // 案内地点の種別を優先し、該当しなければ曲がる方向でアイコンを決める
            int res;
            switch (actionType) {
                case 1:
                    res = R.drawable.icon_nav_guide_sapa_enter;
                    break;
                case 2:
                    res = R.drawable.icon_nav_guide_sapa_exit;
                    break;
                case 3:
                    res = R.drawable.icon_nav_guide_ic_enter;
                    break;
                case 4:
                    res = R.drawable.icon_nav_guide_ic_exit;
                    break;
                case 8:
                    res = R.drawable.icon_nav_guide_junction;
                    break;
                case 17:
                    res = R.drawable.icon_nav_guide_sideway;
                    break;
                default:
                    switch (turnDirection) {
                        case 1:
                            res = R.drawable.icon_nav_guide_dir_u;
                            break;
                        case 2:
                            res = R.drawable.icon_nav_guide_dir_l;
                            break;
                        case 3:
                            res = R.drawable.icon_nav_guide_dir_sl;
                            break;
                        case 4:
                            res = R.drawable.icon_nav_guide_dir_tl;
                            break;
                        case 5:
                            res = R.drawable.icon_nav_guide_dir_r;
                            break;
                        case 6:
                            res = R.drawable.icon_nav_guide_dir_sr;
                            break;
                        case 7:
                            res = R.drawable.icon_nav_guide_dir_tr;
                            break;
                        case 0:
                            res = R.drawable.icon_nav_guide_dir_front;
                            break;
                        default:
                            res = R.drawable.icon_nav_guide_concurrent;
                            break;
                    }
                    break;
            }

            return res;
        }

        /**
         * Action types 1 and 2 have icons but add no text here; only 17, 4, 3 and 8 do. Example:
         * actionType 4 with turnDirection 2 gives the IC-exit string followed by the left-turn
         * string; unmatched codes give "".
         */
        private String resolveDirectionText() {
            Resources resources = context.getResources();

            StringBuilder sb = new StringBuilder();
            // 案内地点の種別
            switch (actionType) {
                case 17:
                    sb.append(resources.getString(R.string.navi_guide_dir_sideway));
                    break;
                case 4:
                    sb.append(resources.getString(R.string.navi_guide_dir_ic_exit));
                    break;
                case 3:
                    sb.append(resources.getString(R.string.navi_guide_dir_ic_enter));
                    break;
                case 8:
                    sb.append(resources.getString(R.string.navi_guide_dir_junction));
                    break;
                default:
                    // Nop
                    break;
            }

            // 曲がる方向
            switch (turnDirection) {
                case 2:
                    sb.append(resources.getString(R.string.navi_guide_dir_turn_l));
                    break;
                case 5:
                    sb.append(resources.getString(R.string.navi_guide_dir_turn_r));
                    break;
                case 1:
                    sb.append(resources.getString(R.string.navi_guide_dir_turn_u));
                    break;
                case 3:
                    sb.append(resources.getString(R.string.navi_guide_dir_turn_sl));
                    break;
                case 6:
                    sb.append(resources.getString(R.string.navi_guide_dir_turn_sr));
                    break;
                case 4:
                    sb.append(resources.getString(R.string.navi_guide_dir_turn_tl));
                    break;
                case 7:
                    sb.append(resources.getString(R.string.navi_guide_dir_turn_tr));
                    break;
                case 0:
                    sb.append(resources.getString(R.string.navi_guide_dir_straight));
                    break;
                default:
                    // Nop
                    break;
            }

            return sb.toString();
        }

        /**
         * The bounds are strict. Examples: 12345 gives "12km" (integer division); 10000 is not
         * above 10000 and gives "10.0km"; 1234 gives "1.2km"; 1000 gives "1000m"; 987 gives "980m"
         * (cut down to tens). String.format uses the default locale, so the decimal separator
         * follows it.
         */
        private String formatDistance() {
            if (distance < 0) {
                return "";
            } else if (distance > 10000) {
                return String.format("%dkm", distance / 1000);
            } else if (distance > 1000) {
                return String.format("%3.1fkm", (float) distance / 1000.0f);
            } else {
                return String.format("%dm", (distance / 10) * 10);
            }
        }

        @NonNull
        public NavGuide build() {
            // Each call makes a new object and resolves text and icon from the builder's current
            // values, so the builder can be changed and built again.
            NavGuide obj = new NavGuide();
            NavGuide.setName(obj, name);
            NavGuide.setLocation(obj, location);
            setDirectionText(obj, resolveDirectionText());
            setDistanceText(obj, formatDistance());
            setIconResId(obj, resolveIconResId());
            setLaneCount(obj, laneCount);
            setLaneOffset(obj, laneOffset);
            setLaneTotal(obj, laneTotal);
            return obj;
        }
    }

    /**
     * Static setters for NavGuideBuilder, which cannot reach the fields through an instance method
     * before build returns.
     */
    static void setDirectionText(@NonNull NavGuide obj, @Nullable String value) {
        obj.directionText = value;
    }

    static void setDistanceText(@NonNull NavGuide obj, @Nullable String value) {
        obj.distanceText = value;
    }

    static void setName(@NonNull NavGuide obj, @Nullable String name) {
        obj.name = name;
    }

    static void setIconResId(@NonNull NavGuide obj, @DrawableRes int resId) {
        obj.iconResId = resId;
    }

    static void setLocation(@NonNull NavGuide obj, @NonNull NTGeoLocation location) {
        obj.location = location;
    }

    static void setLaneTotal(@NonNull NavGuide obj, int value) {
        obj.laneTotal = value;
    }

    static void setLaneCount(@NonNull NavGuide obj, int value) {
        obj.laneCount = value;
    }

    static void setLaneOffset(@NonNull NavGuide obj, int value) {
        obj.laneOffset = value;
    }

    @Nullable
    public String getDirectionText() {
        return directionText;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @Nullable
    public String getDistanceText() {
        return distanceText;
    }

    @DrawableRes
    public int getIconResId() {
        return iconResId;
    }

    @NonNull
    public NTGeoLocation getLocation() {
        return location;
    }

    public int getLaneTotal() {
        return laneTotal;
    }

    public int getLaneCount() {
        return laneCount;
    }

    public int getLaneOffset() {
        return laneOffset;
    }
}
