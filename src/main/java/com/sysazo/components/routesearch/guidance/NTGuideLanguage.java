package com.sysazo.components.routesearch.guidance;

/**
 * 案内言語
 */
public enum NTGuideLanguage {
    JA_JP,
    EN_US
}
