/*
 * Horizontal row of maxCount indicator images in which the image at selectedIndex uses the
 * selected drawable and the rest the unselected one. Both setters store their value and then
 * rebuild every child through refreshIndicators, so no image is reused between calls.
 */
package com.drametix.tagaccess2.keyboard.emoji;

import androidx.core.content.res.ResourcesCompat;

import app.util2.DisplayUtils;

import app.resources2.DrawableIds;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 表情选择指示器
 */

public class EmojiIndicatorLinearLayout extends LinearLayout {

    public final Context context;
    public int maxCount;
    public int selectedIndex = 0;

    public EmojiIndicatorLinearLayout(Context context) {
        super(context);
        this.context = context;
        setOrientation(HORIZONTAL);
    }

    public EmojiIndicatorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
    }

    /**
     * selectedIndex is kept as it was when the count changes.
     */
    public void setMaxCount(int count) {
        maxCount = count;
        refreshIndicators();
    }

    public void setChoose(int index) {
        // Clamps to the range 0 to maxCount; with maxCount 5, setChoose(9) stores 5, and since the
        // images run from 0 to 4 none is drawn as selected.
        if (index < 0) {
            index = 0;
        } else if (index > maxCount) {
            index = maxCount;
        }
        selectedIndex = index;
        refreshIndicators();
    }

    // 刷新指示器
    public final void refreshIndicators() {
        // Removes all children first, so each call redraws the full row; a maxCount of 0 or less
        // leaves the row empty.
        removeAllViews();

        for (int i = 0; i < maxCount; i++) {
            ImageView imageView = new ImageView(context);
            // Same padding on left and right, none on top and bottom.
            int paddingSize = DisplayUtils.dip2px(getContext(), 2.0F);
            imageView.setPadding(paddingSize, 0, paddingSize, 0);

            if (i == selectedIndex) {
                imageView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), DrawableIds.emoji_selected, context.getTheme()));
            } else {
                imageView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), DrawableIds.emoji_unselected, context.getTheme()));
            }
            addView(imageView);
        }
    }
}
