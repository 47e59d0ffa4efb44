/*
 * Maps integer codes from route guidance data onto enum labels: the base class resolves a guidance
 * type code, and each nested subclass also resolves a second level code into its own enum. Every
 * constructor scans its enum's values() in declaration order, keeps the first constant whose code
 * equals the input, and otherwise leaves the field at its UNKNOWN default. Subclasses call
 * super(type) first, so the type is set before the level scan runs, and the type and level codes
 * are matched independently of each other. The resolved values are held in private fields.
 */
package com.sysazo.components.routesearch.guidance;

/**
 * 案内属性
 */
public class GuidanceAttribute {
    /** 種別ラベル */
    public enum GuidanceType {
        /** 設定無し */
        NONE(0),
        /** 通行規制(道路閉鎖) */
        ROAD_CLOSED(1),
        /** 進行規制 */
        TURN_LR(2),
        /** 速度規制 */
        SPEED(3),
        /** 車線数・特殊レーン */
        LANE(4),
        /** 通行規制（一方通行など） */
        ONE_SIDE(5),
        /** チェーン規制 */
        CHAIN(6),
        /** 入口情報 */
        ON_RAMP(7),
        /** 大型車通行不可 */
        ROAD_CLOSED_LARGE_CAR(8),
        /** 移動 */
        MOVE(9),
        /** 出口情報 */
        OFF_RAMP(10),
        /** その他 */
        OTHER(14),
        /** 不明 */
        UNKNOWN(15);

        /**
         * Numeric code that the constructors compare against; it is private, but Java lets the
         * enclosing class read it, which the base constructor does.
         */
        private final int code;

        GuidanceType(int code) {
            this.code = code;
        }
    }

    /**
     * Stays UNKNOWN when the constructor finds no match, for example codes 11, 12 and 13, which no
     * constant declares, as well as negatives or anything above 15.
     */
    private GuidanceType type = GuidanceType.UNKNOWN;

    public GuidanceAttribute(int code) {
        // Linear scan over the 13 constants; codes are unique, so at most one matches and break
        // only ends the loop early. new GuidanceAttribute(3) gives SPEED, while new
        // GuidanceAttribute(15) gives UNKNOWN explicitly, the same result as an unmatched code.
        for (GuidanceType type : GuidanceType.values()) {
            if (code == type.code) {
                this.type = type;
                break;
            }
        }
    }

    /**
     * 進行規制
     */
    public static class TurnRestriction extends GuidanceAttribute {
        /**
         * Default for an unmatched level; in this enum UNKNOWN has code 5, not the 255 the other
         * level enums use, so level 5 and level 255 both end as UNKNOWN here.
         */
        private GuidanceAttribute.TurnRestriction.TurnRestrictionType level = TurnRestrictionType.UNKNOWN;

        /**
         * 進行規制種別
         */
        public enum TurnRestrictionType {
            /** 制限無し */
            NONE(0),
            /** 右折禁止 */
            NO_RIGHT_TURN(1),
            /** 左折禁止 */
            NO_LEFT_TURN(2),
            /** 直進禁止 */
            NO_STRAIGHT(3),
            /** 右左折禁止 */
            NO_LR_TURN(4),
            /** 不明 */
            UNKNOWN(5);
            private final int code;

            TurnRestrictionType(int code) {
                this.code = code;
            }
        }

        /**
         * Example: TurnRestriction(2, 4) sets type TURN_LR and level NO_LR_TURN, while
         * TurnRestriction(2, 9) keeps level UNKNOWN.
         */
        public TurnRestriction(int type, int level) {
            super(type);

            for (TurnRestrictionType restriction : TurnRestrictionType.values()) {
                if (level == restriction.code) {
                    this.level = restriction;
                    break;
                }
            }
        }
    }

    /**
     * 速度規制
     */
    public static class SpeedRestriction extends GuidanceAttribute {
        /**
         * Codes 1 to 13 are the speed divided by ten, but 14 means slow down and 15 means 140
         * km/h, so a level can't be turned into a speed by multiplying alone.
         */
        private GuidanceAttribute.SpeedRestriction.SpeedLimitType level = SpeedLimitType.UNKNOWN;

        /**
         * 速度規制種別
         */
        public enum SpeedLimitType {
            /** 制限無し */
            NONE(0),
            /** 制限速度(10km/h) */
            SPEED_10(1),
            /** 制限速度(20km/h) */
            SPEED_20(2),
            /** 制限速度(30km/h) */
            SPEED_30(3),
            /** 制限速度(40km/h) */
            SPEED_40(4),
            /** 制限速度(50km/h) */
            SPEED_50(5),
            /** 制限速度(60km/h) */
            SPEED_60(6),
            /** 制限速度(70km/h) */
            SPEED_70(7),
            /** 制限速度(80km/h) */
            SPEED_80(8),
            /** 制限速度(90km/h) */
            SPEED_90(9),
            /** 制限速度(100km/h) */
            SPEED_100(10),
            /** 制限速度(110km/h) */
            SPEED_110(11),
            /** 制限速度(120km/h) */
            SPEED_120(12),
            /** 制限速度(130km/h) */
            SPEED_130(13),
            /** 徐行 */
            SPEED_SLOW_DOWN(14),
            /** 制限速度(140km/h) */
            SPEED_140(15),
            /** 不明 */
            UNKNOWN(255);

            private final int code;

            SpeedLimitType(int code) {
                this.code = code;
            }
        }

        /**
         * SpeedRestriction(3, 6) gives type SPEED and level SPEED_60; a level such as 16 or 254
         * matches nothing and leaves UNKNOWN.
         */
        public SpeedRestriction(int type, int level) {
            super(type);

            for (SpeedLimitType restriction : SpeedLimitType.values()) {
                if (level == restriction.code) {
                    this.level = restriction;
                    break;
                }
            }
        }
    }

    /**
     * 大型車両通行不可
     */
    public static class LargeCarRoadClosure extends GuidanceAttribute {
        /**
         * Level codes 0 to 3 and 255 are declared; any other value keeps this UNKNOWN default.
         */
        private GuidanceAttribute.LargeCarRoadClosure.LargeCarRoadClosureType level = LargeCarRoadClosureType.UNKNOWN;

        /**
         * 大型車両通行不可種別
         */
        public enum LargeCarRoadClosureType {
            /** 設定なし */
            NONE(0),
            /** 大型車閉鎖 */
            ROAD_CLOSED_LARGE_CAR(1),
            /** 大型特殊車通行不可 */
            ROAD_CLOSED_LARGE_SPECIAL_CAR(2),
            /** 大型貨物車通行不可 */
            ROAD_CLOSED_LARGE_CARGO_CAR(3),
            /** 不明 */
            UNKNOWN(255);

            private final int code;

            LargeCarRoadClosureType(int code) {
                this.code = code;
            }
        }

        /**
         * LargeCarRoadClosure(8, 3) yields type ROAD_CLOSED_LARGE_CAR and level
         * ROAD_CLOSED_LARGE_CARGO_CAR.
         */
        public LargeCarRoadClosure(int type, int level) {
            super(type);

            for (LargeCarRoadClosureType restriction : LargeCarRoadClosureType.values()) {
                if (level == restriction.code) {
                    this.level = restriction;
                    break;
                }
            }
        }
    }

    /**
     * 進入規制
     */
    public static class EntryRestriction extends GuidanceAttribute {
        /**
         * The sentinel constant in this enum is spelled UNKOWN, so code referring to it must use
         * that spelling.
         */
        private GuidanceAttribute.EntryRestriction.EntryRestrictionType level = EntryRestrictionType.UNKOWN;

        /** 進入規制種別 */
        public enum EntryRestrictionType {
            /** 設定なし */
            NONE(0),
            /** 通行止め(進入禁止) */
            NO_ENTRY(1),
            /** 冬期通行止め(進入禁止) */
            WINTER_ROAD_CLOSED(2),
            /** 不明 */
            UNKOWN(255);

            private final int code;

            EntryRestrictionType(int code) {
                this.code = code;
            }
        }

        /**
         * EntryRestriction(1, 2) gives type ROAD_CLOSED and level WINTER_ROAD_CLOSED.
         */
        public EntryRestriction(int type, int level) {
            super(type);

            for (EntryRestrictionType restriction : EntryRestrictionType.values()) {
                if (level == restriction.code) {
                    this.level = restriction;
                    break;
                }
            }
        }
    }

    /**
     * 出口指定・入口指定
     */
    public static class RampRestriction extends GuidanceAttribute {
        private GuidanceAttribute.RampRestriction.RampRestrictionType level = RampRestrictionType.UNKNOWN;

        /**
         * 出口指定・入口指定
         */
        public enum RampRestrictionType {
            /** 設定なし */
            NONE(0),
            /** 閉鎖(進入禁止) */
            ENTRANCE_CLOSED(1),
            /** 進入制限(進入禁止) */
            ENTRANCE_LIMIT(2),
            /** 不明 */
            UNKNOWN(255);

            private final int code;

            RampRestrictionType(int code) {
                this.code = code;
            }
        }

        /**
         * RampRestriction(7, 1) gives type ON_RAMP and level ENTRANCE_CLOSED; the same level with
         * type 10 gives OFF_RAMP instead.
         */
        public RampRestriction(int type, int level) {
            super(type);

            for (RampRestrictionType restriction : RampRestrictionType.values()) {
                if (level == restriction.code) {
                    this.level = restriction;
                    break;
                }
            }
        }
    }

    /**
     * 片側通行
     */
    public static class OneSideRestriction extends GuidanceAttribute {
        private GuidanceAttribute.OneSideRestriction.OneSideType level = OneSideType.UNKNOWN;

        /**
         * 通行方向
         */
        public enum OneSideType {
            /** 設定無し */
            NONE(0),
            /** 交互通行 */
            ONE_SIDE_ALTERNATE(1),
            /** 片側通行 */
            ONE_SIDE(2),
            /** 対面通行 */
            FACE_TO_FACE(3),
            /** 不明 */
            UNKNOWN(255);

            private final int code;

            OneSideType(int code) {
                this.code = code;
            }
        }

        /**
         * OneSideRestriction(5, 1) gives type ONE_SIDE and level ONE_SIDE_ALTERNATE; the level
         * enum's own ONE_SIDE constant is code 2 and is distinct from GuidanceType.ONE_SIDE.
         */
        public OneSideRestriction(int type, int level) {
            super(type);

            for (OneSideType restriction : OneSideType.values()) {
                if (level == restriction.code) {
                    this.level = restriction;
                    break;
                }
            }
        }
    }

    /**
     * 車線本数
     */
    public static class LaneCountInfo extends GuidanceAttribute {
        private GuidanceAttribute.LaneCountInfo.LaneCountType level = LaneCountType.UNKNOWN;

        /**
         * 車線本数種別
         */
        public enum LaneCountType {
            /** 車線本数 なし */
            NONE(0),
            /** 車線本数 1 車線 */
            ONE_LANE(1),
            /** 車線本数 2 車線 */
            TWO_LANE(2),
            /** 車線本数 3 車線 */
            THREE_LANE(3),
            /** 車線本数 4 車線 */
            FOUR_LANE(4),
            /** 車線本数 5 車線 */
            FIVE_LANE(5),
            /** 車線本数 6 車線 */
            SIX_LANE(6),
            /** 車線本数 7 車線 */
            SEVEN_LANE(7),
            /** 車線本数 8 車線 */
            EIGHT_LANE(8),
            /** 路肩寄り */
            SHOULDER_NEAR(9),
            /** 中央寄り */
            CENTER_NEAR(10),
            /** 不明 */
            UNKNOWN(255);

            private final int code;

            LaneCountType(int code) {
                this.code = code;
            }
        }

        /**
         * Codes 1 to 8 equal the lane count, while 9 and 10 name a position, shoulder side or
         * centre side, rather than a count; LaneCountInfo(4, 3) gives THREE_LANE.
         */
        public LaneCountInfo(int type, int level) {
            super(type);

            for (LaneCountType restriction : LaneCountType.values()) {
                if (level == restriction.code) {
                    this.level = restriction;
                    break;
                }
            }
        }
    }

    /**
     * 特殊レーン
     */
    public static class SpecialLaneInfo extends GuidanceAttribute {
        private GuidanceAttribute.SpecialLaneInfo.SpecialLaneType level = SpecialLaneType.UNKNOWN;

        /**
         * 特殊レーン種別
         */
        public enum SpecialLaneType {
            /** 特殊レーン = なし */
            NONE(0),
            /** 特殊レーン = 1車線 */
            ONE_LANE(1),
            /** 特殊レーン = 2車線 */
            TWO_LANE(2),
            /** 特殊レーン = 3車線 */
            THREE_LANE(3),
            /** 特殊レーン = 4車線 */
            FOUR_LANE(4),
            /** 特殊レーン = 5車線 */
            FIVE_LANE(5),
            /** 特殊レーン = 6車線 */
            SIX_LANE(6),
            /** 特殊レーン = 7車線 */
            SEVEN_LANE(7),
            /** 特殊レーン = 8車線 */
            EIGHT_LANE(8),
            /** 特殊レーン = 追い越し車線 */
            PASSING_LANE(9),
            /** 特殊レーン = 全車線 */
            ALL_LANE(10),
            /** 特殊レーン = 登坂車線 */
            CLIMBING_LANE(11),
            /** 特殊レーン = 路肩 */
            SHOULDERS(12),
            /** 特殊レーン = 走行車線 1車線 */
            RUNNING_ONE(13),
            /** 特殊レーン = 走行車線 2車線 */
            RUNNING_TWO(14),
            /** 特殊レーン = 走行車線 1.2車線 */
            RUNNING_ONE_AND_TWO(15),
            /** 特殊レーン = 走行車線 2・追い越し */
            RUNNING_TWO_AND_PASSING(16),
            /** 特殊レーン = 登坂車線 走行車線1レーン */
            CLIMBING_AND_RUNNING_ONE(17),
            /** 不明 */
            UNKNOWN(255);

            private final int code;

            SpecialLaneType(int code) {
                this.code = code;
            }
        }

        /**
         * Codes 1 to 8 count lanes and 9 to 17 name lane kinds or combinations; SpecialLaneInfo(4,
         * 11) gives CLIMBING_LANE, while 18 keeps UNKNOWN.
         */
        public SpecialLaneInfo(int type, int level) {
            super(type);

            for (SpecialLaneType restriction : SpecialLaneType.values()) {
                if (level == restriction.code) {
                    this.level = restriction;
                    break;
                }
            }
        }
    }

    /**
     * チェーン規制
     */
    public static class ChainRestriction extends GuidanceAttribute {
        private GuidanceAttribute.ChainRestriction.ChainType level = ChainType.UNKNOWN;

        public enum ChainType {
            /** 設定なし */
            NONE(0),
            /** チェーン所持 */
            CARRYING_CHAIN(1),
            /** チェーン必要 */
            NEED_CHAIN(2),
            /** チェーン装着 */
            EQUIPPING_CHAIN(3),
            /** スパイクタイヤ 所持 */
            CARRYING_CLEAT(4),
            /** スパイクタイヤ 必要 */
            NEED_CLEAT(5),
            /** スパイクタイヤ 装着 */
            EQUIPPING_CLEAT(6),
            /** 不明 */
            UNKNOWN(255);

            private final int code;

            ChainType(int code) {
                this.code = code;
            }
        }

        /**
         * ChainRestriction(6, 5) gives type CHAIN and level NEED_CLEAT; codes 1 to 3 concern
         * chains and 4 to 6 spiked tyres, each in the order carry, need, fit.
         */
        public ChainRestriction(int type, int level) {
            super(type);

            for (ChainType restriction : ChainType.values()) {
                if (level == restriction.code) {
                    this.level = restriction;
                    break;
                }
            }
        }
    }
}
