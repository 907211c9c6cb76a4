package com.drametix.tagaccess2.ui.function.tag.histogram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Bar in a tag-find row that shows the tag's latest signal level: HistogramData.value filled bins
 * out of HistogramData.binCount, drawn over a grey track.
 */
public class HistogramView extends View {
    private final Paint trackPaint = new Paint();
    private final Paint barPaint = new Paint();
    private HistogramData data;

    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.LTGRAY);
        barPaint.setColor(Color.rgb(0x43, 0xA0, 0x47));
    }

    /**
     * Shows the given data; null clears the bar.
     */
    public void update(HistogramData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, trackPaint);
        if (data == null || data.binCount <= 0) {
            return;
        }
        int bins = Math.max(0, Math.min(data.value, data.binCount));
        canvas.drawRect(0, 0, width * bins / (float) data.binCount, height, barPaint);
    }
}
