/*
 * A Switch that paints its own ON and OFF labels over the normal drawing, ON centered in the right
 * half and OFF in the left. The labels use a private black Paint at 14sp by default. The setters
 * and setTextSize redraw through invalidate.
 */
package com.drametix.tagaccess2.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Switch;

public class DualTextSwitch extends Switch {

  public String onText = "ON";
  public String offText = "OFF";
  public Paint paint;

  public DualTextSwitch(Context context) {
    super(context);
    initPaint();
  }

  public DualTextSwitch(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint();
  }

  public DualTextSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaint();
  }

  public final void initPaint() {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.BLACK);
    int sp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    paint.setTextSize(sp);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    float textWidthON = paint.measureText(onText);
    float textWidthOFF = paint.measureText(offText);

    // Calculate the centered positions for ON and OFF text
    float xPositionOFF;
    // 3 * getWidth() / 4 is integer division before the float subtraction. For width 202 and label
    // width 20: 606/4 = 151, so x = 141.
    float xPositionON = (3 * getWidth() / 4) - textWidthON / 2;

    // OFF is centered in the left half
    xPositionOFF = getWidth() / 4 - textWidthOFF / 2;

    // Vertical center offset
    float yPosition = getHeight() / 2 - (paint.descent() + paint.ascent()) / 2;

    canvas.drawText(onText, xPositionON, yPosition, paint);
    canvas.drawText(offText, xPositionOFF, yPosition, paint);
  }

  public void setTextOn(String text) {
    this.onText = text;
    invalidate();
  }

  public void setTextOff(String text) {
    this.offText = text;
    invalidate();
  }

  @Override
  public void setTextSize(int unit, float size) {
    // The pixel size is truncated to an int, and only the label paint changes; super.setTextSize
    // is never called, so the Switch's own text size stays as it was.
    int sp = (int) TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
    paint.setTextSize(sp);
    invalidate();
  }
}
