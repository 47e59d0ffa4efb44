package com.sysazo.components.map3.render.manager.mapspot;

import android.content.Context;

import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;

import lettering.LetteringItem;

/**
 * Something drawn beside a map spot's label (a text, a mark): each style makes its item for a
 * spot.
 */
public abstract class NTMapSpotLetteringAdditionStyle {

    public abstract LetteringItem create(Context context, NTMapSpotData mapSpot);
}
