/*
 * Wraps one NTGuideLanguage so the core package can read it back through toGuideLanguage.
 */
package com.sysazo.libra.core;

import com.sysazo.components.routesearch.guidance.NTGuideLanguage;

/**
 * Guidance language of the Libra service.
 */
public final class LibraLanguage {

    private final NTGuideLanguage guideLanguage;

    public LibraLanguage(NTGuideLanguage guideLanguage) {
        this.guideLanguage = guideLanguage;
    }

    /**
     * Returns the wrapped value as given, including null.
     */
    NTGuideLanguage toGuideLanguage() {
        return guideLanguage;
    }
}
