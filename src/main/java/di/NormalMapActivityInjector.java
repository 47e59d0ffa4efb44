package di;

import app.normalmap.NormalMapInjector;
import biz.sysazo.fleet.app.normalmap.ui.activity.NormalMapActivity;

/**
 * Implemented by the generated component. NormalMapActivityBase casts to it to inject; it is the
 * component's NormalMapInjector under the name the activity calls.
 */
public interface NormalMapActivityInjector extends NormalMapInjector {
    default void injectNormalMapActivity(NormalMapActivity normalMapActivity) {
        inject(normalMapActivity);
    }
}
