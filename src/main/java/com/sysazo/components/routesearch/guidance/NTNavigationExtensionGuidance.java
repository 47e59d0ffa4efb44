package com.sysazo.components.routesearch.guidance;

/**
 * 拡張案内の種別
 */
public class NTNavigationExtensionGuidance {

    /** 曲がる方向 */
    public enum NTTurnDirection {
    }
}
