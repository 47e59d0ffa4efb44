/*
 * Checkbox that wraps its context in the Material theme overlay, then reads an explicit button
 * tint and a useMaterialThemeColors flag from styled attributes. It can tint its button from theme
 * colours: the tint list is built lazily on first use and reused afterwards.
 * setUseMaterialThemeColors either installs that list or clears the button tint.
 */
package material.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.R;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.resources.MaterialResources;

/**
 * A {@link AppCompatCheckBox} that can tint its button with colors derived from the theme.
 *
 * <p>Enabled/disabled and checked/unchecked states get different colors.
 */

public class MaterialThemeCheckBox extends AppCompatCheckBox {
  private static final int DEFAULT_STYLE = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;
  /**
   * Row order matters: getMaterialThemeColorsTintList fills colors by the same index, and
   * ColorStateList uses the first row that matches the current state.
   */
  private static final int[][] CHECKED_STATES =
      new int[][]{
          new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
          new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
          new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
          new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
      };
  /**
   * Built on first use and cached afterwards; it is rebuilt only while null.
   */
  private ColorStateList materialThemeTintList;
  private boolean useMaterialThemeColors;

  public MaterialThemeCheckBox(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.checkboxStyle);
  }

  public MaterialThemeCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    // The context is wrapped before super runs, so getContext() afterwards returns the themed
    // context used for attributes and colours.
    super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, DEFAULT_STYLE), attrs, defStyleAttr);
    Context themedContext = getContext();

    TypedArray attributes =
        ThemeEnforcement.obtainStyledAttributes(themedContext, attrs, R.styleable.MaterialCheckBox, defStyleAttr, DEFAULT_STYLE);

    // An explicit buttonTint is applied at once, and with it set, onAttachedToWindow leaves the
    // tint alone even if useMaterialThemeColors is true.
    if (attributes.hasValue(R.styleable.MaterialCheckBox_buttonTint)) {
      CompoundButtonCompat.setButtonTintList(
          this, MaterialResources.getColorStateList(themedContext, attributes, R.styleable.MaterialCheckBox_buttonTint));
    }

    // Only recorded here; the theme tint itself is applied in onAttachedToWindow.
    this.useMaterialThemeColors = attributes.getBoolean(R.styleable.MaterialCheckBox_useMaterialThemeColors, false);

    // Recycling returns the TypedArray to the pool, so no attribute may be read after this.
    attributes.recycle();
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    if (materialThemeTintList == null) {
      int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
      int textColorSecondary = MaterialColors.getColor(this, R.attr.colorOnSurface);
      int colorControlNormal = MaterialColors.getColor(this, R.attr.colorSurface);
      int[][] checkedStates = CHECKED_STATES;
      int[] colors = new int[checkedStates.length];
      int i = 0;
      // The enabled checked state uses colorControlActivated fully over the surface colour; the
      // enabled unchecked state layers colorOnSurface at 0.54, and both disabled states at 0.38.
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
    // Applied again only while the flag is on and CompoundButtonCompat.getButtonTintList(this) is null. A non-null value is left
    // unchanged.
    if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    // Turning the flag off clears any tint, including one that came from the buttonTint attribute.
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
    } else {
      CompoundButtonCompat.setButtonTintList(this, null);
    }
  }
}
