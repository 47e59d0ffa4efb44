package com.sysazo.components.routesearch.guidance;

/**
 * リンクの交通規制情報. 案内エンジンが作って返す.
 */
public class NTTrafficRegulationInfo {
}
