/*
 * Gathers the styleable attribute arrays of the app's custom views into static fields, so a view
 * can read its attributes through one class. The class is abstract, so it cannot be instantiated
 * directly.
 */
package app.res;

import biz.sysazo.fleet.R;

/**
 * Attribute sets of the app's own views, read by index (0 the image, 1 the message, 2 the title).
 */
public abstract class ResourceIds {
    /**
     * Each field refers to the very array that R.styleable holds. Assignment shares the reference
     * rather than copying it, so the index constants that belong to a styleable stay valid for the
     * matching field here.
     */
    public static final int[] attrSet157 = R.styleable.SelectMapModeItemView;
    public static final int[] attrSet177 = R.styleable.SwitchShowingMapLayerView;
    public static final int[] accessGuidePointLayout = R.styleable.AccessGuidePointLayout;
    public static final int[] attrSet128 = R.styleable.AttrSet128;
    public static final int[] attrSet130 = R.styleable.AttrSet130;
    public static final int[] directionImageAttrs = R.styleable.DirectionImageAttrs;
    public static final int[] distanceSplitAttrs = R.styleable.DistanceSplitAttrs;
    public static final int[] guideTextAttrs = R.styleable.GuideTextAttrs;
    public static final int[] highwayGuidanceListAttrs = R.styleable.HighwayGuidanceListAttrs;
    public static final int[] laneDirectionAttrs = R.styleable.LaneDirectionAttrs;
    public static final int[] naviInfoAttrs = R.styleable.NaviInfoAttrs;
    public static final int[] sapaFacilityAttrs = R.styleable.SapaFacilityAttrs;
    public static final int[] sapaSlotAttrs = R.styleable.SapaSlotAttrs;
    public static final int[] signalAttrs = R.styleable.SignalAttrs;
    public static final int[] targetGuidePointLayout = R.styleable.TargetGuidePointLayout;
    public static final int[] trafficInfoViewAttrs = R.styleable.TrafficInfoViewAttrs;
}
