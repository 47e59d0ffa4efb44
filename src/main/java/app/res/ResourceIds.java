package app.res;

import biz.sysazo.fleet.R;

/**
 * Attribute sets of the app's own views, read by index (0 the image, 1 the message, 2 the title).
 */
public abstract class ResourceIds {
    public static final int[] attrSet157 = R.styleable.SelectMapModeItemView;
    public static final int[] attrSet177 = R.styleable.SwitchShowingMapLayerView;
}
