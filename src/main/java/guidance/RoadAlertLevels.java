/*
 * Captures the width, height and turn-angle road alert levels of a guide point record at
 * construction and renders them for logging. toString appends the three levels as name=value pairs
 * in braces after Object's default text, in the form
 * RoadAlertLevels@hash{widthLevel=…,heightLevel=…,turnAngleLevel=…}.
 */
package guidance;

import android.text.TextUtils;

import com.sysazo.components.routesearch.guidance.NTGpInfo;
import com.sysazo.components.routesearch.guidance.NTGpInfo.RoadAlert;

import java.util.AbstractMap;

public final class RoadAlertLevels {

    private final RoadAlert.Level widthLevel;   // 道幅

    private final RoadAlert.Level heightLevel;  // 高さ

    private final RoadAlert.Level turnAngleLevel; // 交差角度

    private RoadAlertLevels(RoadAlert.Level widthLevel, RoadAlert.Level heightLevel,
                           RoadAlert.Level turnAngleLevel) {
        this.widthLevel = widthLevel;
        this.heightLevel = heightLevel;
        this.turnAngleLevel = turnAngleLevel;
    }

    /**
     * Each level is requested separately by type; a level the record does not give is kept as null
     * and printed as "null".
     */
    static RoadAlertLevels create(NTGpInfo gpInfo) {
        final RoadAlert.Level widthLevel = gpInfo.getRoadAlertLevel(RoadAlert.Type.WIDTH);
        final RoadAlert.Level heightLevel = gpInfo.getRoadAlertLevel(RoadAlert.Type.HEIGHT);
        final RoadAlert.Level turnAngleLevel = gpInfo.getRoadAlertLevel(RoadAlert.Type.TURN_ANGLE);
        return new RoadAlertLevels(widthLevel, heightLevel, turnAngleLevel);
    }

    @Override
    public String toString() {
        return Formatter.formatLevels(
                super.toString(),
                new Formatter.LevelEntry("widthLevel", widthLevel),
                new Formatter.LevelEntry("heightLevel", heightLevel),
                new Formatter.LevelEntry("turnAngleLevel", turnAngleLevel));
    }

    private static abstract class Formatter {
        private static String formatLevels(String baseAlertLevels, LevelEntry ...levels) {
            // TextUtils.join uses each entry's toString, which for SimpleEntry is key=value, so
            // the pairs appear comma-separated inside the braces.
            return String.format("%s%s", baseAlertLevels, "{" + TextUtils.join(",", levels) + "}");
        }

        private static class LevelEntry extends AbstractMap.SimpleEntry {
            private LevelEntry(String type, Object level) {
                // Levels are stored as strings so that a null level still prints as "null" rather
                // than failing.
                super(type, level == null ? "null" : level.toString());
            }
        }
    }
}
