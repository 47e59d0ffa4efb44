package material.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.u_2;
import androidx.core.widget.d_2;

import app.theme.MaterialThemeOverlay;

import com.google.android.material.internal.ThemeEnforcement;

import mh.a_2;
import mh.j_2;
import mh.k_2;

import rh.MaterialColors;

import xh.MaterialResources;

/**
 * A {@link u_2} that can tint its button with colors derived from the theme.
 *
 * <p>Enabled/disabled and checked/unchecked states get different colors.
 */

public class MaterialThemeCheckBox extends u_2 {
  private static final int DEFAULT_STYLE = j_2.p;
  /**
   * Row order sets the index order of the colors array built below. ColorStateList uses the first
   * row that matches, and a negative attribute means that state is absent.
   */
  private static final int[][] CHECKED_STATES =
      new int[][]{
          new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
          new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
          new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
          new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
      };
  private ColorStateList materialThemeTintList;
  private boolean useMaterialThemeColors;

  public MaterialThemeCheckBox(Context context, AttributeSet attrs) {
    this(context, attrs, a_2.y);
  }

  public MaterialThemeCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    // The context is wrapped before super, so the overlay style also applies to the attributes
    // read below. That is why getContext() is used instead of the parameter.
    super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, DEFAULT_STYLE), attrs, defStyleAttr);
    Context context2 = getContext();

    TypedArray attributes =
        ThemeEnforcement.obtainStyledAttributes(context2, attrs, k_2.S2, defStyleAttr, DEFAULT_STYLE);

    if (attributes.hasValue(k_2.T2)) {
      d_2.c(
          this, MaterialResources.getColorStateList(context2, attributes, k_2.T2));
    }

    this.useMaterialThemeColors = attributes.getBoolean(k_2.U2, false);

    // Recycled only after the last read. Reading attributes after this is not allowed.
    attributes.recycle();
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    // Built once and cached. Later theme changes do not rebuild it.
    if (materialThemeTintList == null) {
      int colorControlActivated = MaterialColors.getColor(this, a_2.h);
      int textColorSecondary = MaterialColors.getColor(this, a_2.j);
      int colorControlNormal = MaterialColors.getColor(this, a_2.m);
      int[][] checkedStates = CHECKED_STATES;
      int[] colors = new int[checkedStates.length];
      int i = 0;
      // The last factors are 1 for enabled checked, 0.54 for enabled unchecked, and 0.38 for both
      // disabled rows.
      colors[i] = MaterialColors.layer(colorControlNormal, colorControlActivated, 1f);
      colors[++i] = MaterialColors.layer(colorControlNormal, textColorSecondary, 0.54f);
      colors[++i] = MaterialColors.layer(colorControlNormal, textColorSecondary, 0.38f);
      colors[++i] = MaterialColors.layer(colorControlNormal, textColorSecondary, 0.38f);
      materialThemeTintList = new ColorStateList(checkedStates, colors);
    }
    return materialThemeTintList;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Applied again only while the flag is on and d_2.b(this) is null. A non-null value is left
    // unchanged.
    if (useMaterialThemeColors && d_2.b(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      d_2.c(this, getMaterialThemeColorsTintList());
    } else {
      // Turning the flag off passes null rather than the cached list.
      d_2.c(this, null);
    }
  }
}
