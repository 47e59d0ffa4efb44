/*
 * Holds the guidance summary of a route as Gson-bound data classes and turns parts of it into app
 * types. The top level carries reroute information, a per-street list and a list of detour
 * reasons; each nested class maps one JSON object by its @SerializedName keys. Location is shared
 * by phrases and regulations, and its private getGeoLocation turns the raw integer pair into an
 * NTGeoLocation, or null when either value was not supplied. Voice.getPhraseDataList is the only
 * method that builds new objects; every other method returns a parsed field, some with a default
 * in place of null.
 */
package com.sysazo.components.routesearch.route;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.guidance.NTTtsPhraseData;

import java.util.ArrayList;
import java.util.List;

public class NTGuideSummary {

    /**
     * 再探索情報
     */
    public static class RerouteInfo {

        /**
         * 変化理由
         */
        public static class ChangeReason {
            /**
             * Both strings are stored exactly as parsed; either one is null when its key is
             * missing from the JSON.
             */
            @SerializedName("Reason")
            private String mReason;
            @SerializedName("Factor")
            private String mFactor;

            ChangeReason() {
            }

            public String getFactor() {
                return mFactor;
            }

            public String getReason() {
                return mReason;
            }
        }

        /**
         * ルート差分情報
         */
        public static class Difference {
            /**
             * Primitive fields keep 0 when a key is absent, so a missing difference reads the same
             * as no difference.
             */
            @SerializedName("Distance")
            private int mDistance;
            @SerializedName("Time")
            private int mTime;
            @SerializedName("Tolls")
            private int mTolls;

            Difference() {
            }

            /**
             * 差分距離(m)を取得します。<br>
             * 長いときはプラスの値、短いときはマイナスの値です。
             *
             * @return 差分距離(m)
             */
            public int getDistance() {
                return mDistance;
            }

            /**
             * 差分時間(分)を取得します。<br>
             * 長いときはプラスの値、短いときはマイナスの値です。
             *
             * @return 差分時間(分)
             */
            public int getTime() {
                return mTime;
            }

            /**
             * 差分有料道路料金(円)を取得します。<br>
             * 高いときはプラスの値、安いときはマイナスの値です。
             *
             * @return 差分有料道路料金(円)
             */
            public int getTolls() {
                return mTolls;
            }
        }

        /**
         * ボイス情報
         */
        public static class Voice {
            /**
             * Stays null if the JSON has no "Phrase" key; getPhraseDataList reads its size first
             * and so needs it present.
             */
            @SerializedName("Phrase")
            private List<Phrase> mPhraseList;

            Voice() {
            }

            /**
             * フレーズリスト
             *
             * @return フレーズリスト
             */
            public List<NTTtsPhraseData> getPhraseDataList() {
                // Builds one NTTtsPhraseData per phrase, in list order, so the output always has
                // the same length as mPhraseList.
                List<NTTtsPhraseData> phraseDataList = new ArrayList<>(mPhraseList.size());
                for (Phrase phrase : mPhraseList) {
                    // getLocation() is null both when the phrase has no Location object and when
                    // that object lacks a latitude or a longitude.
                    if (phrase.getLocation() != null) {
                        final int latitude = phrase.getLocation().getLatitudeMillSec();
                        final int longitude = phrase.getLocation().getLongitudeMillSec();
                        // A location with coordinates but no datum falls back to TOKYO. For
                        // example, Latitude and Longitude present with Datum missing yields those
                        // values paired with NTDatum.TOKYO.
                        final NTDatum datum = phrase.getLocationDatum() != null ? phrase.getLocationDatum() : NTDatum.TOKYO;
                        phraseDataList.add(new NTTtsPhraseData(
                                phrase.getText(), latitude, longitude, datum));
                    } else {
                        // A phrase without usable coordinates is still kept, with 0, 0 and TOKYO,
                        // so its text is not dropped. For example, Latitude given but Longitude
                        // missing lands here.
                        phraseDataList.add(new NTTtsPhraseData(
                                phrase.getText(), 0, 0, NTDatum.TOKYO));
                    }
                }
                return phraseDataList;
            }

            /**
             * フレーズ
             */
            public static class Phrase {
                @SerializedName("Text")
                private String mText;
                @SerializedName("Location")
                private Location mLocation;

                Phrase() {
                }

                public NTGeoLocation getLocation() {
                    // Location.getGeoLocation is private but can be called here because both
                    // classes are nested in NTGuideSummary.
                    return mLocation != null ? mLocation.getGeoLocation() : null;
                }

                public NTDatum getLocationDatum() {
                    return mLocation != null ? mLocation.getDatum() : null;
                }

                public String getText() {
                    return mText;
                }
            }
        }

        /**
         * Each of these stays null when its key is absent, and the getters below return it
         * unchanged, so callers must null-check.
         */
        @SerializedName("Voice")
        private Voice mVoice;
        @SerializedName("ChangeReason")
        private ChangeReason mChangeReason;
        @SerializedName("Diff")
        private Difference mDifference;

        RerouteInfo() {
        }

        /**
         * 変化理由を取得します。
         *
         * @return 変化理由
         */
        public ChangeReason getChangeReason() {
            return mChangeReason;
        }

        /**
         * 差分情報を取得します。
         *
         * @return 差分情報
         */
        public Difference getDifference() {
            return mDifference;
        }

        /**
         * ボイス情報を取得します。
         *
         * @return ボイス情報
         */
        public Voice getVoice() {
            return mVoice;
        }
    }

    /**
     * 道路名
     */
    public static class StreetName {

        /**
         * Either name may be null independently, since each is read from its own key.
         */
        @SerializedName("Official")
        private String mOfficial;
        @SerializedName("Nickname")
        private String mNickname;

        public String getNickname() {
            return mNickname;
        }

        public String getOfficial() {
            return mOfficial;
        }
    }

    /** 道路情報 */
    public static class StreetInfo {
        /**
         * Distance and Time carry no unit in the code; absent keys leave 0, and an absent
         * "Highway" leaves false.
         */
        @SerializedName("Sequence")
        private int mSequence;
        @SerializedName("Name")
        private StreetName mName;
        @SerializedName("Distance")
        private int mDistance;
        @SerializedName("Time")
        private int mTime;
        @SerializedName("Highway")
        private boolean mIsHighway;

        /**
         * この道路に対応するルート構成単位の通し番号を取得します。<br>
         * 0始まりです。
         *
         * @return ルート構成単位の通し番号
         */
        public int getSequence() {
            return mSequence;
        }

        /**
         * 道路名を取得します。
         *
         * @return 道路名
         */
        public StreetName getName() {
            return mName;
        }

        /**
         * 道路の距離を取得します。
         *
         * @return 道路の距離
         */
        public int getDistance() {
            return mDistance;
        }

        /**
         * 道路の距離分の時間を取得します。
         *
         * @return 道路の距離分の時間
         */
        public int getTime() {
            return mTime;
        }

        /**
         * 高速道路かどうかを取得します。
         *
         * @return {@code true}高速道路, {@code false}高速道路以外
         */
        public boolean isHighway() {
            return mIsHighway;
        }
    }

    /**
     * 座標
     */
    public static class Location {
        /**
         * -1 marks "not supplied": Gson runs the no-argument constructor, so these initialisers
         * survive when a key is missing, and getGeoLocation treats -1 in either field as no
         * location.
         */
        @SerializedName("Latitude")
        private int mLatitude = -1;
        @SerializedName("Longitude")
        private int mLongitude = -1;
        @SerializedName("Datum")
        private NTDatum mDatum;

        Location() {
        }

        /**
         * Returns a new NTGeoLocation only when both values differ from -1; for example, Latitude
         * 12345 with no Longitude gives null. A real value of -1 is treated the same as a missing
         * one.
         */
        private NTGeoLocation getGeoLocation() {
            NTGeoLocation location = null;
            if (mLatitude != -1 && mLongitude != -1) {
                location = new NTGeoLocation(mLatitude, mLongitude);
            }
            return location;
        }

        public NTDatum getDatum() {
            return mDatum;
        }

        /**
         * 緯度を取得します。<br>
         *
         * @return 緯度(ミリ秒)
         */
        public int getLatitude() {
            return mLatitude;
        }

        /**
         * 経度を取得します。<br>
         *
         * @return 経度(ミリ秒)
         */
        public int getLongitude() {
            return mLongitude;
        }
    }

    /**
     * 迂回理由
     */
    public static class DetourReason {

        /**
         * 交通規制
         */
        public static class Regulation {

            /**
             * 交通規制の原因
             */
            public enum CauseType {
                /** 未設定 */
                NONE(0),
                /** 事故 */
                ACCIDENT(1),
                /** 火災 */
                FIRE(2),
                /** 故障車 */
                DISABLED_CAR(3),
                /** 障害物 */
                OBSTACLE(4),
                /** 工事 */
                CONSTRUCTION(5),
                /** 運行規制 */
                OPERATION(6),
                /** イベント */
                EVENT(7),
                /** 気象現象 */
                WEATHER(8),
                /** 自然災害 */
                DISASTER(9),
                /** その他 */
                OTHERS(10);

                /**
                 * Gson matches enum constants by name, so mValue plays no part in parsing.
                 */
                private int mValue;

                CauseType(int value) {
                    mValue = value;
                }
            }

            /**
             * 交通規制種別
             */
            public enum RegulationType {
                /** 未設定 */
                UNKNOWN(0),
                /** 全面 */
                CLOSED(1),
                /** 入口閉鎖 */
                CLOSED_ON_RAMP(2),
                /** 出口閉鎖 */
                CLOSED_OFF_RAMP(3),
                /** 車種 */
                CAR_TYPE_CLOSED(4);

                private int mValue;

                RegulationType(int value) {
                    mValue = value;
                }
            }

            /**
             * A "Cause" or "Type" string that is missing or matches no constant leaves the field
             * null, which the getters below replace with a default.
             */
            @SerializedName("Cause")
            private CauseType mCause;
            @SerializedName("Type")
            private RegulationType mType;
            @SerializedName("Location")
            private Location mLocation;

            /**
             * 交通規制の原因を取得します。
             *
             * @return 交通規制の原因
             */
            public CauseType getCause() {
                // Returns NONE for a null cause, so callers never receive null from this getter;
                // getType does the same with UNKNOWN.
                return mCause == null ? CauseType.NONE : mCause;
            }

            /**
             * ジオロケーションを取得します。
             *
             * @return ジオロケーション
             */
            public NTGeoLocation getLocation() {
                // Uses the same null rules as Phrase.getLocation: null when there is no Location
                // object, or when it lacks either coordinate.
                return mLocation != null ? mLocation.getGeoLocation() : null;
            }

            public NTDatum getLocationDatum() {
                return mLocation != null ? mLocation.getDatum() : null;
            }

            /**
             * 交通規制種別を取得します。
             *
             * @return 交通規制種別
             */
            public RegulationType getType() {
                return mType == null ? RegulationType.UNKNOWN : mType;
            }
        }

        /**
         * 道路区分
         */
        public enum RoadType {
            /** 未設定 */
            UNKNOWN(0),
            /** 一般道 */
            GENERAL(1),
            /** 高速道路 */
            EXPRESSWAY(2);

            private int mValue;

            RoadType(int value) {
                mValue = value;
            }
        }

        /**
         * Unlike the regulation's enums, mStreetName and mRegulation have no default and may be
         * null.
         */
        @SerializedName("Name")
        private StreetName mStreetName;
        @SerializedName("Regulation")
        private Regulation mRegulation;
        @SerializedName("RoadType")
        private RoadType mRoadType;

        DetourReason() {
        }

        /**
         * 交通規制を取得します。
         *
         * @return 交通規制
         */
        public Regulation getRegulation() {
            return mRegulation;
        }

        /**
         * 道路区分を取得します。
         *
         * @return 道路区分
         */
        public RoadType getRoadType() {
            // An absent or unmatched "RoadType" gives UNKNOWN instead of null.
            return mRoadType == null ? RoadType.UNKNOWN : mRoadType;
        }

        /**
         * 道路名を取得します。
         *
         * @return 道路名
         */
        public StreetName getStreetName() {
            return mStreetName;
        }
    }

    /**
     * The lists are returned by reference, not copied, and each is null when its key is absent.
     */
    @SerializedName("Reroute")
    private RerouteInfo mReroute;
    @SerializedName("Streets")
    private List<StreetInfo> mStreetInfoList;
    @SerializedName("DetourReason")
    private List<DetourReason> mDetourReasonList;

    NTGuideSummary() {
    }

    /**
     * 迂回理由情報リストを取得します。
     *
     * @return 迂回理由情報リスト
     */
    public List<DetourReason> getDetourReasonList() {
        return mDetourReasonList;
    }

    /**
     * 再探索情報を取得します。
     *
     * @return 再探索情報
     */
    public RerouteInfo getReroute() {
        return mReroute;
    }

    /**
     * 道路情報リストを取得します。
     *
     * @return 道路情報リスト
     */
    public List<StreetInfo> getStreetInfoList() {
        return mStreetInfoList;
    }
}
