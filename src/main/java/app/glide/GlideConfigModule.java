/*
 * Adds Glide option hooks to the registration base: the module reports itself enabled and applies
 * no builder options.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

public abstract class GlideConfigModule extends GlideModuleBase {
  public boolean isEnabled() {
    return true;
  }

  public void applyOptions(Context context, GlideBuilder builder) {}
}
