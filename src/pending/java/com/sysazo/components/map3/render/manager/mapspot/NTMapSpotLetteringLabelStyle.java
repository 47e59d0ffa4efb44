package com.sysazo.components.map3.render.manager.mapspot;

import java.util.List;

import app.screen.Point2;
import app.traffic.model.MapTypes;

/**
 * How a map spot's label is drawn: where its image comes from, its anchor, offset and scale, the
 * origin point under it and the additions beside it.
 */
public class NTMapSpotLetteringLabelStyle {

    /** Where the label image comes from: an icon resource, or a view drawn into a bitmap. */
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
            float labelScale, boolean originPointEnable, int originPointColor, List<NTMapSpotLetteringAdditionStyle> additionStyleList) {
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

    /** The additions, or null when there are none. */
    public List<NTMapSpotLetteringAdditionStyle> getAdditionStyleList() {
        return additionStyleList;
    }
}
