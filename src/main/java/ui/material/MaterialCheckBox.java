/*
 * Check box that wraps its context in the Material theme overlay, applies an XML buttonTint when
 * one is given, and can tint its button from theme colors instead. The theme tint list is built on
 * first use from colorControlActivated, colorSurface and colorOnSurface and then cached in
 * materialTintList. setUseMaterialThemeColors installs or clears that list, and onAttachedToWindow
 * installs it only when the flag is set and no tint is present yet.
 */
package ui.material;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.resources.MaterialResources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.CompoundButtonCompat;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.R;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

/**
 * A Material Design styled check box to be used as a replacement for {@link android.widget.CheckBox}
 */
public class MaterialCheckBox extends AppCompatCheckBox {

  /**
   * Row order matches colors[0] to colors[3] in getMaterialThemeColorsTintList; a negative
   * attribute means that state must be absent.
   */
  public static final int[][] stateColorsTable =
      new int[][] {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked}, // checked
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked}, // unchecked
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked}, // disabled checked
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}, // disabled unchecked
      };

  public static final int defaultStyleRes = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;

  public boolean useMaterialThemeColors;

  public ColorStateList materialTintList;


  public MaterialCheckBox(Context context) {
    this(context, null);
  }

  public MaterialCheckBox(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.checkboxStyle);
  }

  public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defaultStyleRes), attrs, defStyleAttr);
    // Rebinding context to getContext() makes attributes resolve against the overlay-wrapped theme
    // rather than the context passed in.
    context = getContext();

    TypedArray a =
        ThemeEnforcement.obtainStyledAttributes(
            context, attrs, R.styleable.MaterialCheckBox, defStyleAttr, defaultStyleRes);

    if (a.hasValue(R.styleable.MaterialCheckBox_buttonTint)) {
      CompoundButtonCompat.setButtonTintList(
          this,
          MaterialResources.getColorStateList(context, a, R.styleable.MaterialCheckBox_buttonTint));
    }
    // Only the flag is stored here; the theme tint is applied later in onAttachedToWindow.
    useMaterialThemeColors = a.getBoolean(R.styleable.MaterialCheckBox_useMaterialThemeColors, false);
    a.recycle();
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    // Once built, the list is reused, so later theme changes do not rebuild it.
    if (materialTintList == null) {
      int[][] states = stateColorsTable;
      int[] colors = new int[states.length];

      // enabledCheckedIndex
      int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
      int surface = MaterialColors.getColor(this, R.attr.colorSurface);
      int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
      // Alpha 1.0 puts colorControlActivated fully over surface; the other states layer
      // colorOnSurface at 0.54 or 0.38, and both disabled states share one color.
      colors[0] = MaterialColors.layer(surface, colorControlActivated, 1.0f);

      // enabledUncheckedIndex
      colors[1] = MaterialColors.layer(surface, colorOnSurface, 0.54f);

      // disabledCheckedIndex
      colors[2] = MaterialColors.layer(surface, colorOnSurface, 0.38f);

      // disabledUncheckedIndex
      colors[3] = MaterialColors.layer(surface, colorOnSurface, 0.38f);

      materialTintList = new ColorStateList(states, colors);
    }
    return materialTintList;
  }


  public boolean isUseMaterialThemeColors() {
    return useMaterialThemeColors;
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // A tint already set from buttonTint or an earlier call blocks this, so an explicit tint is
    // kept.
    if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
    } else {
      // Passing null removes any tint, including one set from buttonTint in XML.
      CompoundButtonCompat.setButtonTintList(this, null);
    }
  }

}
