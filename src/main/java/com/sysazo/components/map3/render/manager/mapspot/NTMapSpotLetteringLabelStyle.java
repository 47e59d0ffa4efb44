package com.sysazo.components.map3.render.manager.mapspot;

import java.util.List;

import app.screen.Point2;
import app.traffic.model.MapTypes;

/**
 * How a map spot's label is drawn: from an icon resource or from a view drawn into a bitmap,
 * anchored and offset, at a scale, with an origin point of a colour if enabled and the additions
 * drawn beside it (null for none).
 */
public final class NTMapSpotLetteringLabelStyle {

    /** Where the label's image comes from. */
    public enum LabelSource {
        ICON_RESOURCE,
        VIEW
    }

    private final LabelSource labelSource;
    private final int iconResource;
    private final MapTypes.Anchor gravity;
    private final Point2 offset;
    private final float labelScale;
    private final boolean originPointEnable;
    private final int originPointColor;
    private final List<NTMapSpotLetteringAdditionStyle> additionStyleList;

    public NTMapSpotLetteringLabelStyle(LabelSource labelSource, int iconResource, MapTypes.Anchor gravity, Point2 offset,
            float labelScale, boolean originPointEnable, int originPointColor,
            List<NTMapSpotLetteringAdditionStyle> additionStyleList) {
        this.labelSource = labelSource;
        this.iconResource = iconResource;
        this.gravity = gravity;
        this.offset = offset;
        this.labelScale = labelScale;
        this.originPointEnable = originPointEnable;
        this.originPointColor = originPointColor;
        this.additionStyleList = additionStyleList;
    }

    public LabelSource getLabelSource() {
        return labelSource;
    }

    public int getIconResource() {
        return iconResource;
    }

    public MapTypes.Anchor getGravity() {
        return gravity;
    }

    public Point2 getOffset() {
        return offset;
    }

    public float getLabelScale() {
        return labelScale;
    }

    public boolean getOriginPointEnable() {
        return originPointEnable;
    }

    public int getOriginPointColor() {
        return originPointColor;
    }

    public List<NTMapSpotLetteringAdditionStyle> getAdditionStyleList() {
        return additionStyleList;
    }
}
