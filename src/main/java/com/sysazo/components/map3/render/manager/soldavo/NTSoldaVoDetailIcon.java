package com.sysazo.components.map3.render.manager.soldavo;

/**
 * 条件別アイコン: the icon a regulation shows when its data meets a condition.
 */
public interface NTSoldaVoDetailIcon {

    boolean isTarget(NTSoldaVoData soldaVoData);

    int getImageResource();
}
