package di;

import biz.sysazo.fleet.app.normalmap.ui.activity.NormalMapActivity;

/**
 * Implemented by the generated component. NormalMapActivityBase casts to it to inject.
 */
public interface NormalMapActivityInjector {
    void injectNormalMapActivity(NormalMapActivity normalMapActivity);
}
