/*
 * Contract through which a generated component receives the detail fragment instance.
 */
package app.hilt.fragment;

/**
 * フラグメントへの注入を行うIF
 */
public interface ComponentCallbackRegistrar {
    void setComponentCallback(SyneLioDetailFragment callback);
}
