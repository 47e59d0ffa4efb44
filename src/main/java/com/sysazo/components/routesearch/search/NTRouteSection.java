/*
 * Holds the conditions for one route search section: an origin, a destination and an ordered list
 * of via spots, plus time specification, UTC offset, guidance, reroute and via-order flags. Origin
 * and destination are final RouteSpotRequest instances owned by the section and refilled through
 * copyFrom or setters, while via spots are kept as the objects passed in. setSectionInfo copies a
 * whole section, setSectionInfoForResult merges names and codes back from a result section, and
 * getRegion derives a bounding region from every spot coordinate. Subclasses supply the transport
 * mode and the deprecated priority accessors.
 */
package com.sysazo.components.routesearch.search;

import com.sysazo.components.common.location.GeoRegion;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.RouteSpotRequest;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public abstract class NTRouteSection implements Serializable {

    /**
     * Time specification kind; getValue gives its integer code (0, 1 or 2) through ValueCode, and
     * a new section starts as UNUSED.
     */
    public static enum SpecifyTimeType implements ValueCode {
        DEPATURE(0),
        ARRIVAL(1),
        UNUSED(2);

        private final int mValue;

        private SpecifyTimeType(int value) {
            mValue = value;
        }

        @Override
        public int getValue() {
            return mValue;
        }
    }

    private static final String TAG = "NTRouteSection";
    /**
     * Both fields are final, so these instances are never replaced; a reference returned by
     * getOriginSpot or getDestinationSpot stays the one the section uses after later set calls.
     */
    private final RouteSpotRequest mOriginSpot = new RouteSpotRequest();
    private final RouteSpotRequest mDestinationSpot = new RouteSpotRequest();
    /**
     * Via spots in route order; entries are the caller's own objects, so changing a passed
     * RouteSpotRequest afterwards changes this section too.
     */
    private final List<RouteSpotRequest> mViaSpotList = new LinkedList<RouteSpotRequest>();
    private boolean mRerouteSection;
    private SpecifyTimeType mSpecifyType = SpecifyTimeType.UNUSED;
    private Date mSpecifyDate;
    private Integer mTimeUTCOffsetMinute;
    /**
     * Transient, so Java serialization drops it and a deserialized section has a null tag; neither
     * copy path copies it either.
     */
    private transient Object mTag; // ユーザデータ
    private boolean mIsViaOptimalOrder;
    private boolean mWithGuidance;
    /**
     * Stays -1 until the package-private setRequestId assigns an id.
     */
    private long mRequestId = -1;
    private String mRouteIdForReroute;
    private String mOriginalRouteId;

    /**
     * コンストラクタ
     */
    public NTRouteSection() {
    }

    /**
     * 経由地の指定
     *
     * @param spot 経由地
     */
    public void addViaSpot(RouteSpotRequest spot) {
        // Stores the passed object itself and appends it after any existing via spots.
        mViaSpotList.add(spot);
    }

    /**
     * 目的地の設定
     *
     * @param spot 目的地
     */
    public void setDestinationSpot(RouteSpotRequest spot) {
        // Fills the section's own destination instance through copyFrom instead of keeping the
        // argument as the destination.
        mDestinationSpot.copyFrom(spot);
    }

    /**
     * 出発地の指定
     *
     * @param spot 出発地
     */
    public void setOriginSpot(RouteSpotRequest spot) {
        mOriginSpot.copyFrom(spot);
    }

    /**
     * 経由地の追加
     */
    public void addViaSpot(int index, RouteSpotRequest spot) {
        // index must lie in 0..size; LinkedList.add throws IndexOutOfBoundsException otherwise,
        // and index equal to size appends.
        mViaSpotList.add(index, spot);
    }

    /**
     * 目的地の設定
     */
    public void setDestinationSpot(NTRouteSpotLocation location) {
        setDestinationSpot(new RouteSpotRequest(location));
    }

    /**
     * 出発地の指定
     */
    public void setOriginSpot(NTRouteSpotLocation location) {
        setOriginSpot(new RouteSpotRequest(location));
    }

    /**
     * 経由地の指定
     */
    public void addViaSpot(NTRouteSpotLocation location) {
        addViaSpot(new RouteSpotRequest(location));
    }

    /**
     * 目的地の設定
     */
    public void setDestinationSpot(NTGeoLocation location) {
        // Wraps the coordinate in an NTRouteSpotLocation and then a RouteSpotRequest, ending in
        // the copyFrom setter above; the origin and via variants below follow the same chain.
        setDestinationSpot(new RouteSpotRequest(new NTRouteSpotLocation(location)));
    }

    /**
     * 出発地の指定
     */
    public void setOriginSpot(NTGeoLocation location) {
        setOriginSpot(new RouteSpotRequest(new NTRouteSpotLocation(location)));
    }

    /**
     * 経由地の追加
     */
    public void addViaSpot(int index, NTRouteSpotLocation location) {
        addViaSpot(index, new RouteSpotRequest(location));
    }

    /**
     * 経由地の指定
     */
    public void addViaSpot(NTGeoLocation location) {
        addViaSpot(new RouteSpotRequest(new NTRouteSpotLocation(location)));
    }

    /**
     * 経由地の追加
     */
    public void addViaSpot(int index, NTGeoLocation location) {
        addViaSpot(index, new RouteSpotRequest(new NTRouteSpotLocation(location)));
    }

    /**
     * コピー用のコンストラクタ.
     */
    public NTRouteSection(NTRouteSection section) {
        // Delegates to setSectionInfo, so a copy follows the same rules as a later setSectionInfo
        // call.
        setSectionInfo(section);
    }

    /**
     * 地点情報を除くセクション情報のコピー
     */
    private void copyExcludeSpotInfo(NTRouteSection section) {
        // Copies only time, offset, guidance, original route id and via-order settings; the
        // reroute flag, request id, reroute route id and tag keep this object's values.
        mSpecifyType = section.mSpecifyType;
        mSpecifyDate = section.mSpecifyDate;
        mTimeUTCOffsetMinute = section.mTimeUTCOffsetMinute;
        mWithGuidance = section.mWithGuidance;
        mOriginalRouteId = section.mOriginalRouteId;
        mIsViaOptimalOrder = section.mIsViaOptimalOrder;
    }

    /**
     * 結果からの情報設定
     */
    void setSectionInfoForResult(NTRouteSection section) {
        // The origin takes name, code, strength and label from the result; unlike the destination
        // and via spots it takes no via name or via code.
        RouteSpotRequest originSpot = section.getOriginSpot();
        mOriginSpot.setStartName(originSpot.getStartName());
        mOriginSpot.setStartCode(originSpot.getStartCode());
        mOriginSpot.setGoalName(originSpot.getGoalName());
        mOriginSpot.setGoalCode(originSpot.getGoalCode());
        mOriginSpot.setStrength(originSpot.getStrength());
        mOriginSpot.setLabel(originSpot.getLabel());


        RouteSpotRequest destinationSpot = section.getDestinationSpot();
        mDestinationSpot.setStartName(destinationSpot.getStartName());
        mDestinationSpot.setStartCode(destinationSpot.getStartCode());
        mDestinationSpot.setGoalName(destinationSpot.getGoalName());
        mDestinationSpot.setGoalCode(destinationSpot.getGoalCode());
        mDestinationSpot.setStrength(destinationSpot.getStrength());
        mDestinationSpot.setViaName(destinationSpot.getViaName());
        mDestinationSpot.setLabel(destinationSpot.getLabel());
        mDestinationSpot.setViaCode(destinationSpot.getViaCode());

        List<RouteSpotRequest> resultViaSpotList = section.getViaSpotList();
        // Aligns this section's via spots with the tail of the result's list: with 3 result vias
        // and 2 own vias, offset is 1, so own index 0 reads result index 1 and own index 1 reads
        // result index 2. If the result has fewer vias than this section, offset is negative and
        // get throws IndexOutOfBoundsException.
        int offset = resultViaSpotList.size() - mViaSpotList.size();
        for (int i = 0; i < mViaSpotList.size(); i++) {
            RouteSpotRequest viaSpot = mViaSpotList.get(i);
            RouteSpotRequest resultViaSpot = resultViaSpotList.get(i + offset);
            viaSpot.setStartName(resultViaSpot.getStartName());
            viaSpot.setStartCode(resultViaSpot.getStartCode());
            viaSpot.setGoalName(resultViaSpot.getGoalName());
            viaSpot.setGoalCode(resultViaSpot.getGoalCode());
            viaSpot.setStrength(resultViaSpot.getStrength());
            viaSpot.setViaName(resultViaSpot.getViaName());
            viaSpot.setLabel(resultViaSpot.getLabel());
            viaSpot.setViaCode(resultViaSpot.getViaCode());
            // Via spots additionally take the enabled and fixed state from the result.
            viaSpot.setEnabled(resultViaSpot.isEnabled());
            viaSpot.setFixed(resultViaSpot.isFixed());
        }

        // Must run before the reset below, because copyExcludeSpotInfo also copies
        // mIsViaOptimalOrder and would otherwise leave the result's value in place.
        copyExcludeSpotInfo(section);

        // 経由地最適化フラグは引き継がない
        mIsViaOptimalOrder = false;
    }

    /**
     * 目的地情報の追加設定
     *
     * @param spot 目的地情報
     */
    public void addDestinationSpot(NTRouteSpotLocation spot) {
        // Adds one more candidate location to the existing destination instead of replacing it;
        // getRegion takes all of them into account.
        mDestinationSpot.addSpot(spot);
    }

    /**
     * 出発地情報の追加設定
     *
     * @param spot 出発地情報
     */
    public void addOriginSpot(NTRouteSpotLocation spot) {
        mOriginSpot.addSpot(spot);
    }

    /**
     * 経由地の削除.
     */
    public void clearViaSpot() {
        mViaSpotList.clear();
    }

    /**
     * 目的地の取得
     *
     * @return 目的地情報
     */
    public RouteSpotRequest getDestinationSpot() {
        // Returns the live internal object, so edits made through it change this section.
        return mDestinationSpot;
    }

    /**
     * 出発地の取得
     *
     * @return 出発地情報
     */
    public RouteSpotRequest getOriginSpot() {
        return mOriginSpot;
    }

    /**
     * 元のルートIDを取得する.
     *
     * @return 元のルートID
     */
    public String getOriginalRouteId() {
        return mOriginalRouteId;
    }

    /**
     * 優先順位を取得する.
     *
     * @return 優先順位
     */
    @Deprecated
    public abstract int getPriority();

    /**
     * ルートに含まれる座標範囲を算出して取得します.
     *
     * @return 座標範囲情報
     */
    public GeoRegion getRegion() {
        // Bounds start at the opposite Integer extremes so the first usable coordinate sets both
        // its min and its max.
        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (NTRouteSpotLocation spotLocation : mOriginSpot.getSpots()) {
            int x = spotLocation.getLongitudeMillSec();
            int y = spotLocation.getLatitudeMillSec();
            // A spot whose longitude and latitude are both -1 carries no position and is left out
            // of the bounds; a single -1 on its own still counts as a coordinate.
            if (x == -1 && y == -1) continue;

            if (x < minX) {
                minX = x;
            }
            if (x > maxX) {
                maxX = x;
            }
            if (y < minY) {
                minY = y;
            }
            if (y > maxY) {
                maxY = y;
            }
        }
        for (NTRouteSpotLocation spotLocation : mDestinationSpot.getSpots()) {
            int x = spotLocation.getLongitudeMillSec();
            int y = spotLocation.getLatitudeMillSec();
            if (x == -1 && y == -1) continue;

            if (x < minX) {
                minX = x;
            }
            if (x > maxX) {
                maxX = x;
            }
            if (y < minY) {
                minY = y;
            }
            if (y > maxY) {
                maxY = y;
            }
        }
        // Via spots are scanned from last to first; the order has no effect on min and max.
        for (int i = mViaSpotList.size() - 1; i >= 0; --i) {
            for (NTRouteSpotLocation spotLocation : mViaSpotList.get(i).getSpots()) {
                int x = spotLocation.getLongitudeMillSec();
                int y = spotLocation.getLatitudeMillSec();
                if (x == -1 && y == -1) continue;

                if (x < minX) {
                    minX = x;
                }
                if (x > maxX) {
                    maxX = x;
                }
                if (y < minY) {
                    minY = y;
                }
                if (y > maxY) {
                    maxY = y;
                }
            }
        }
        GeoRegion region = new GeoRegion();
        // Span and center take latitude first, then longitude. For spots at (x=100, y=200) and
        // (x=300, y=600), span is (400, 200) and center is ((200+600)/2, (100+300)/2) = (400,
        // 200); integer division drops any half.
        region.span.set(maxY - minY, maxX - minX);
        region.center.set((minY + maxY) / 2, (minX + maxX) / 2);
        return region;
    }

    /**
     * リクエストIDの取得
     */
    long getRequestId() {
        return mRequestId;
    }

    /**
     * リルート用のルートIDを取得する.
     *
     * @return リルート用のルートID
     */
    public String getRouteIdForReroute() {
        return mRouteIdForReroute;
    }

    /**
     * 時刻指定の指定日時を取得する.
     *
     * @return 指定日時
     */
    public Date getSpecifyTimeDate() {
        return mSpecifyDate;
    }

    /**
     * 時刻指定の種別を取得する.
     *
     * @return 時刻指定種別
     */
    public SpecifyTimeType getSpecifyTimeType() {
        return mSpecifyType;
    }

    /**
     * ユーザデータを取得する.
     *
     * @return ユーザデータ
     */
    public Object getTag() {
        return mTag;
    }

    /**
     * 出発時刻のUTCオフセット（分）を取得します.
     *
     * @return UTCオフセット（分）
     */
    public Integer getTimeUTCOffset() {
        return mTimeUTCOffsetMinute;
    }

    /**
     * モードを取得する<br>
     *
     * @return モード
     */
    public abstract TransportMode getTransportType();

    /**
     * 経由地数を取得する.
     *
     * @return 経由地数
     */
    public int getViaSpotCount() {
        return mViaSpotList.size();
    }

    /**
     * 経由地リストを取得する.
     *
     * @return 経由地リスト
     */
    public List<RouteSpotRequest> getViaSpotList() {
        // Read-only view: add or remove through it throws UnsupportedOperationException, yet it
        // reflects later changes to the section's list, and its elements are the live via objects.
        return Collections.unmodifiableList(mViaSpotList);
    }

    public boolean getWithGuidance() {
        return mWithGuidance;
    }

    /**
     * リルートかどうかを取得する.
     *
     * @return リルートの場合はtrue
     */
    public boolean isRerouteSection() {
        return mRerouteSection;
    }

    /**
     * 経由地の順序最適化を行うかどうかを取得する.
     *
     * @return 最適化を行う場合true.
     */
    public boolean isViaOptimalOrder() {
        return mIsViaOptimalOrder;
    }

    /**
     * 指定位置の経由地を削除する.
     *
     * @return 削除できた場合true
     */
    public boolean removeViaSpot(int i) {
        // An index at or beyond the size returns false instead of throwing; a negative index
        // passes this check and LinkedList.remove throws IndexOutOfBoundsException. Returns true
        // unless the removed entry itself was null.
        if (mViaSpotList.size() > i) {
            return mViaSpotList.remove(i) != null;
        } else {
            return false;
        }
    }

    public void setOriginalRouteId(String originalRouteId) {
        mOriginalRouteId = originalRouteId;
    }

    /**
     * 優先順位を設定する.
     *
     * @param priority 優先順位
     */
    @Deprecated
    public abstract void setPriority(int priority);

    /**
     * リクエストIDの設定
     */
    void setRequestId(long requestId) {
        mRequestId = requestId;
    }

    /**
     * リルートかどうかを設定する.
     *
     * @param rerouteSection リルートの場合はtrue
     */
    public void setRerouteSection(boolean rerouteSection) {
        mRerouteSection = rerouteSection;
    }

    /**
     * リルート用のルートIDを設定する.
     *
     * @param routeId ルートID
     */
    public void setRouteIdForReroute(String routeId) {
        mRouteIdForReroute = routeId;
    }

    /**
     * セクション情報の設定<br>
     *
     * @param section 経路条件
     */
    public void setSectionInfo(NTRouteSection section) {
        // Replaces every spot value: origin and destination are refilled via copyFrom, and the via
        // list is cleared and rebuilt with a new RouteSpotRequest built from each source entry, so
        // neither section's list holds the other's via objects.
        mOriginSpot.copyFrom(section.mOriginSpot);
        mDestinationSpot.copyFrom(section.mDestinationSpot);
        mViaSpotList.clear();
        for (RouteSpotRequest routeSpotRequest : section.mViaSpotList) {
            mViaSpotList.add(new RouteSpotRequest(routeSpotRequest));
        }
        copyExcludeSpotInfo(section);
    }

    /**
     * 時刻設定.
     *
     * @param type 時刻指定種別
     * @param date 指定日時
     */
    public void setSpecifyTime(SpecifyTimeType type, Date date) {
        // Sets kind and date together; the single-field setters below change one and leave the
        // other as it was.
        mSpecifyType = type;
        mSpecifyDate = date;
    }

    /**
     * 時刻指定.
     *
     * @param date 指定日時
     * @see #setSpecifyTimeType(SpecifyTimeType)
     */
    public void setSpecifyTimeDate(Date date) {
        mSpecifyDate = date;
    }

    /**
     * 時刻指定の種別.<br>
     * 出発時刻指定or到着時刻指定の設定
     *
     * @param type 時刻指定種別
     * @see #setSpecifyTimeDate(Date)
     */
    public void setSpecifyTimeType(SpecifyTimeType type) {
        mSpecifyType = type;
    }

    /**
     * ユーザデータを設定する.
     *
     * @param tag ユーザデータ
     */
    public void setTag(Object tag) {
        mTag = tag;
    }

    /**
     * 時刻指定時の出発時刻のUTCオフセット(分)を設定します.
     *
     * @param min UTCオフセット(分)<br>
     *            未指定の場合はnullを指定してください.
     */
    public void setTimeUTCOffset(Integer min) {
        // null means no offset is given; the Integer type lets an unset offset differ from an
        // offset of 0.
        mTimeUTCOffsetMinute = min;
    }

    /**
     * 経由地の順序最適化を行うかどうかを設定する.
     *
     * @param isViaOptimalOrder 最適化を行う場合はtrue
     */
    public void setViaOptimalOrder(boolean isViaOptimalOrder) {
        mIsViaOptimalOrder = isViaOptimalOrder;
    }

    /**
     * ナビ用のガイド情報付フラグの設定
     *
     * @param guidance ガイド情報付ルート検索を行う場合はtrue、そうでない場合はfalse
     */
    public void setWithGuidance(boolean guidance) {
        mWithGuidance = guidance;
    }

    /**
     * 整数値をそこに意味付けされた定数に変換するための interface.
     */
    interface ValueCode {
        /**
         * Integer code the constant stands for, as passed to each enum constant's constructor.
         */
        int getValue();
    }
}
