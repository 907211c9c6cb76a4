package app.ui;

import N1.ThemeEnforcement;

import R1.MaterialResources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import d0.CompoundButtonCompat;

import o.AppCompatRadioButton;

import s1.b_2;
import s1.k_2;
import s1.l_2;

import Y1.MaterialThemeOverlay;

import H1.MaterialColors;

public class MaterialRadioButton extends AppCompatRadioButton {
  public static final int DEF_STYLE_RES =
          k_2.Widget_MaterialComponents_CompoundButton_RadioButton;
  public static final int[][] CHECKED_STATE_SET =
          new int[][] {
                  new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
                  new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
                  new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
                  new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked},
          };

  public ColorStateList materialThemeColorsTintList;

  public boolean useMaterialThemeColors;

  public MaterialRadioButton(Context context) {
    this(context, null);
  }

  public MaterialRadioButton(Context context, AttributeSet attrs) {
    this(context, attrs, b_2.radioButtonStyle);
  }

  public MaterialRadioButton(
          Context context, AttributeSet attrs, int defStyleAttr) {
    super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);
    context = getContext();

    TypedArray attributes =
            ThemeEnforcement.obtainStyledAttributes(
                    context, attrs, l_2.MaterialRadioButton, defStyleAttr, DEF_STYLE_RES);
    if (attributes.hasValue(l_2.MaterialRadioButton_buttonTint)) {
      CompoundButtonCompat.setButtonTintList(
              this,
              MaterialResources.getColorStateList(
                      context, attributes, l_2.MaterialRadioButton_buttonTint));
    }

    useMaterialThemeColors =
            attributes.getBoolean(l_2.MaterialRadioButton_useMaterialThemeColors, false);
    attributes.recycle();
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    if (materialThemeColorsTintList == null) {
      int[] colorStateList = new int[CHECKED_STATE_SET.length];

      int colorControlActivated = MaterialColors.getColor(this, b_2.colorControlActivated);
      int colorOnSurface = MaterialColors.getColor(this, b_2.colorOnSurface);
      int colorSurface = MaterialColors.getColor(this, b_2.colorSurface);

      colorStateList[0] =
              MaterialColors.layer(
                      colorSurface, colorControlActivated, 1.0F);
      colorStateList[1] =
              MaterialColors.layer(colorSurface, colorOnSurface, 0.54F);
      colorStateList[2] =
              MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);
      colorStateList[3] =
              MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);
      materialThemeColorsTintList = new ColorStateList(CHECKED_STATE_SET, colorStateList);
    }
    return materialThemeColorsTintList;
  }

  public boolean isUseMaterialThemeColors() {
    return useMaterialThemeColors;
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
    } else {
      CompoundButtonCompat.setButtonTintList(this, null);
    }
  }
}
