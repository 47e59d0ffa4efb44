package com.sysazo.components.map3.options.access.loader.common.value.soldavo.parse;

import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonMultiLineFeature;

/**
 * One regulated road: its lines.
 */
public class NTSoldaVoMultiLineFeature extends NTGeoJsonMultiLineFeature {
}
