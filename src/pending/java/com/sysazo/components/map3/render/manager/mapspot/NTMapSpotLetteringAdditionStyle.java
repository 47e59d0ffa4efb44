package com.sysazo.components.map3.render.manager.mapspot;

import android.content.Context;

import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;

import lettering.LetteringItem;

/**
 * An addition drawn beside a map spot's label: each style makes the item for one spot.
 */
public interface NTMapSpotLetteringAdditionStyle {

    LetteringItem create(Context context, NTMapSpotData mapSpot);
}
