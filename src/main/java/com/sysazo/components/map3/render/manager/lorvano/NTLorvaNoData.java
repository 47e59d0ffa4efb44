package com.sysazo.components.map3.render.manager.lorvano;

/**
 * One opened-road link's data: its link attribute, a decimal number the palette's polyline paint
 * is looked up by.
 */
public class NTLorvaNoData {

    private final String mAttr;

    public NTLorvaNoData(String attr) {
        mAttr = attr;
    }

    public String getAttr() {
        return mAttr;
    }
}
