/*
 * Serializable request for one route spot: a list of NTRouteSpotLocation entries plus start, goal
 * and via names and codes, a strength, and enabled and fixed flags. The constructors begin from
 * the defaults of the no-argument constructor. copyFrom resets this object and then copies every
 * field, rebuilding the spot list through setSpots. The start and goal setters ignore null, so
 * only reset or copyFrom can return those fields to null.
 */
package com.sysazo.components.routesearch.route;

import com.sysazo.components.common.location.NTGeoLocation;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
* 経路探索の経由地のリクエストを保持するクラス.
*/
public class RouteSpotRequest implements Serializable {

    /**
     * 経由地の強さ.
     */
    public enum SpotStrength {

        /** 強さ無し */
        NONE(0),

        /** 強経由 */
        STRONG(1),

        /** 弱経由 */
        WEAK(2);

        /**
         * The int values are NONE 0, STRONG 1 and WEAK 2.
         */
        private final int value;

        private SpotStrength(int value) {
            this.value = value;
        }

        /**
         * 経由地の強さを数値として取得する
         *
         * @return 経由地の強さを示す数値
         */
        public int getValue() {
            return value;
        }

    }

    /**
     * A raw LinkedList, filled with NTRouteSpotLocation elements, which getFirstSpot and setSpots
     * cast back.
     */
    private final List spots;
    private String startName;
    private String startCode;
    private String goalName;
    private String goalCode;
    private SpotStrength strength;
    private boolean enabled;
    private String viaName;
    private String viaCode;
    private String label;
    private boolean fixed;

    /**
     * コンストラクタ
     */
    public RouteSpotRequest() {
        // Defaults are strength NONE, enabled true, fixed false, and null for every name, code and
        // label.
        spots = new LinkedList<NTRouteSpotLocation>();
        startName = null;
        startCode = null;
        goalName = null;
        goalCode = null;
        strength = SpotStrength.NONE;
        enabled = true;
        viaName = null;
        viaCode = null;
        label = null;
        fixed = false;
    }

    /**
     * コンストラクタ.
     *
     * @param spot  経由地位置情報
     */
    public RouteSpotRequest(NTGeoLocation spot) {
        // A null spot leaves the request with an empty list.
        this();
        if (spot == null) {
            return;
        }

        NTRouteSpotLocation spotLocation = new NTRouteSpotLocation(spot);
        spots.add(spotLocation);
    }

    /**
     * コンストラクタ.
     *
    * @param spotLocation   経由地経路位置情報
    */
    public RouteSpotRequest(NTRouteSpotLocation spotLocation) {
        this();
        if (spotLocation == null) {
            return;
        }

        // Stores the given object itself, whereas setSpots creates new instances.
        spots.add(spotLocation);
    }

    /**
     * コンストラクタ
     *
     * @param other コピー元
     */
    public RouteSpotRequest(final RouteSpotRequest other) {
        this();
        // A null source leaves the defaults unchanged.
        copyFrom(other);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 経路位置情報を追加する.
     *
     * @param spot   追加する経路位置情報
     */
    public void addSpot(NTRouteSpotLocation spot) {
        // Null entries are ignored, so the list never holds null.
        if (spot == null) {
            return;
        }

        spots.add(spot);
    }

    /**
     * Restores defaults for every field except viaCode and fixed. copyFrom overwrites those two
     * right afterwards.
     */
    void reset() {
        clearSpots();
        startName = null;
        startCode = null;
        goalName = null;
        goalCode = null;
        strength = SpotStrength.NONE;
        enabled = true;
        viaName = null;
        label = null;
    }

    /**
     * 全ての経路位置情報をクリア.
     */
    public void clearSpots() {
        spots.clear();
    }

    /**
     * ラベルを取得する
     * @return ラベル.
     */
    public String getLabel() {
        return this.label;
    }

    /**
     * 経由地の強弱を取得する
     *
     * @return 経由地の強弱
     */
    public SpotStrength getStrength() {
        return this.strength;
    }

    /**
     * 経由地のコードを取得する
     *
     * @return 経由地のコード
     */
    public String getViaCode() {
        return viaCode;
    }

    /**
     * 経由地の名称を取得する
     *
     * @return 経由地の名称
     */
    public String getViaName() {
        return viaName;
    }

    /**
     * 全ての経由地を取得する
     *
     * @return 経由地リスト
     */
    public List<NTRouteSpotLocation> getSpots() {
        // Returns the internal list, so changes made by the caller alter this request.
        return spots;
    }

    /**
     * 到着地の名称を取得する
     *
     * @return 到着地の名称
     */
    public String getGoalName() {
        return this.goalName;
    }

    /**
     * 出発地の名称を取得する
     *
     * @return 出発地の名称
     */
    public String getStartName() {
        return this.startName;
    }

    /**
     * 出発地のコードを取得する
     *
     * @return 出発地のコード
     */
    public String getStartCode() {
        return this.startCode;
    }

    /**
     * 最初の経由地を取得する
     *
     * @return 最初の経由地
     */
    public NTRouteSpotLocation getFirstSpot() {
        // Returns null when there are no spots.
        if (spots.isEmpty()) {
            return null;
        }
        return (NTRouteSpotLocation) spots.get(0);
    }

    /**
     * 到着地のコードを取得する
     *
     * @return 到着地のコード
     */
    public String getGoalCode() {
        return this.goalCode;
    }

    /**
     * @return 経由地が有効かどうか
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 固定指定かどうかを取得する
     * @return boolean
     * @see #setFixed(boolean)
     */
    public boolean isFixed() {
        return fixed;
    }

    /**
     * 他のオブジェクトから内容を複製する。
     *
     * @param other コピー元
     */
    public void copyFrom(final RouteSpotRequest other) {
        // Copying from itself must return early. Otherwise reset would null this object's names
        // and codes before they were read back.
        if (other == null || other == this) {
            return;
        }
        // Resetting first means null names or codes in the source, which the setters ignore, end
        // up null. For example, a goalName of "A" here and null in the source becomes null.
        reset();
        setSpots(other.spots);
        setStartName(other.startName);
        setStartCode(other.startCode);
        setGoalName(other.goalName);
        setGoalCode(other.goalCode);
        setStrength(other.strength);
        setEnabled(other.enabled);
        setViaName(other.viaName);
        setViaCode(other.viaCode);
        setLabel(other.label);
        setFixed(other.fixed);
    }

    /**
     * ラベルを設定する.
     * @param label ラベル.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 経由地の強弱を設定する
     *
     * @param strength 経由地の強弱
     */
    public void setStrength(SpotStrength strength) {
        this.strength = strength;
    }

    /**
     * 経由地のコードを設定する
     *
     * @param viaCode 経由地のコード
     */
    public void setViaCode(String viaCode) {
        this.viaCode = viaCode;
    }

    /**
     * 経由地の名称を設定する
     *
     * @param viaName 経由地の名称
     */
    public void setViaName(String viaName) {
        this.viaName = viaName;
    }

    /**
     * 経由一覧を設定する
     *
     * @param src 経由地の一覧
     */
    public void setSpots(final List src) {
        // The snapshot is taken before clear, so passing this request's own list still keeps its
        // elements.
        final Object[] items = (src == null) ? null : src.toArray();
        this.spots.clear();
        // A null source leaves the list empty.
        if (src == null) {
            return;
        }
        for (final Object _obj : items) {
            // An element that is not an NTRouteSpotLocation throws ClassCastException after the
            // list has already been cleared.
            final NTRouteSpotLocation obj = (NTRouteSpotLocation)_obj;
            // Each element is passed to the NTRouteSpotLocation constructor, which creates a new
            // instance.
            this.spots.add(new NTRouteSpotLocation(obj));
        }
    }

    /**
     * 到着地の名称を設定する
     *
     * @param goalName 到着地の名称
     */
    public void setGoalName(String goalName) {
        // A null argument keeps the previous goal name.
        if (goalName != null) {
            this.goalName = goalName;
        }
    }

    /**
     * 出発地の名称を設定する
     *
     * @param startName 出発地の名称
     */
    public void setStartName(String startName) {
        // A null argument keeps the previous start name.
        if (startName != null) {
            this.startName = startName;
        }
    }

    /**
     * 固定指定を設定する.
     * @param fixed boolean
     */
    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    /**
     * 出発地のコードを設定する
     *
     * @param startCode 出発地のコード
     */
    public void setStartCode(String startCode) {
        // A null argument keeps the previous start code.
        if (startCode != null) {
            this.startCode = startCode;
        }
    }

    /**
     * 到着地のコードを設定する
     *
     * @param goalCode 到着地のコード
     */
    public void setGoalCode(String goalCode) {
        // A null argument keeps the previous goal code.
        if (goalCode != null) {
            this.goalCode = goalCode;
        }
    }

}
