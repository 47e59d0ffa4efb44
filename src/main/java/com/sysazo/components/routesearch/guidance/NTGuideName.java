/*
 * Holds a guidance name and its reading; each field is null unless assigned.
 */
package com.sysazo.components.routesearch.guidance;

/**
 * 案内で使う名称とその読み.
 */
public class NTGuideName {
    private String mName;
    private String mNameKana;

    public String getName() {
        return mName;
    }

    public String getNameKana() {
        return mNameKana;
    }
}
