/*
 * Reads the manager's current dynamic setting for the given class, passes it through transform and
 * applies whatever the transform returns. The check throws if the manager returns null for that
 * class. The transform's result must be an AbsLibraDynamicSetting, or the cast fails.
 */
package app.setting;

import com.sysazo.libra.core.RouteSimulationManager;
import com.sysazo.libra.setting.AbsLibraDynamicSetting;

import app.callbacks.Unary;

import kotlin.jvm.internal.Intrinsics;

public abstract class DynamicSettingExtensions {
   public static final void updateDynamicSetting(RouteSimulationManager manager, Class clazz, Unary transform) {
      Intrinsics.checkNotNullParameter(manager, "<this>");
      Intrinsics.checkNotNullParameter(clazz, "clazz");
      Intrinsics.checkNotNullParameter(transform, "transform");
      AbsLibraDynamicSetting currentSetting = manager.getSetting(clazz);
      Intrinsics.checkNotNullExpressionValue(currentSetting, "getCurrentDynamicSetting(clazz)");
      manager.applySetting((AbsLibraDynamicSetting)transform.apply(currentSetting));
   }
}
