package com.drametix.tagaccess2.keyboard.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources2.DrawableIds;
import com.drametix.tagaccess2.keyboard.SoftKeyboard;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard's emoji page: a grid of maxLines x maxColumns emoji of the chosen list, a swipe
 * turns the page (EmojiIndicatorLinearLayout shows which), the tips below choose the list and the
 * last key deletes. A tapped emoji goes to SoftKeyboard.onKeyEmoji.
 */
public class EmojiKeyboard extends LinearLayout {
    public SoftKeyboard softKeyboard;
    public ArrayList tips = new ArrayList();
    public int maxLines = 3;
    public int maxColumns = 7;
    public List<List<String>> lists = new ArrayList<>();
    public int indicatorPadding;
    public double heightScale = 1.0;
    public int keyboardHeight;
    public int listIndex;
    public int pageIndex;
    public LinearLayout pageLayout;
    public EmojiIndicatorLinearLayout indicator;
    public float downX;

    public EmojiKeyboard(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public EmojiKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSoftKeyboard(SoftKeyboard softKeyboard) {
        this.softKeyboard = softKeyboard;
    }

    public void setTips(ArrayList tips) {
        this.tips = tips;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setMaxColumns(int maxColumns) {
        this.maxColumns = maxColumns;
    }

    public void setLists(List<List<String>> lists) {
        this.lists = lists;
    }

    public void setIndicatorPadding(int indicatorPadding) {
        this.indicatorPadding = indicatorPadding;
    }

    public void init(double heightScale, int keyboardHeight) {
        this.heightScale = heightScale;
        this.keyboardHeight = keyboardHeight;
    }

    public void init() {
        removeAllViews();
        pageLayout = new LinearLayout(getContext());
        pageLayout.setOrientation(VERTICAL);
        addView(pageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, keyboardHeight > 0 ? (int) (keyboardHeight * heightScale) : LayoutParams.WRAP_CONTENT));
        indicator = new EmojiIndicatorLinearLayout(getContext());
        indicator.setGravity(Gravity.CENTER);
        indicator.setPadding(0, indicatorPadding, 0, indicatorPadding);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout tabs = new LinearLayout(getContext());
        for (int i = 0; i < tips.size(); i++) {
            ImageView tab = new ImageView(getContext());
            tab.setImageDrawable((Drawable) tips.get(i));
            final int list = i;
            tab.setOnClickListener(v -> showPage(list, 0));
            tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        ImageView delete = new ImageView(getContext());
        delete.setImageResource(DrawableIds.keyboard_back);
        delete.setOnClickListener(v -> softKeyboard.onKeyEmoji("-1"));
        tabs.addView(delete, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showPage(0, 0);
    }

    public int pageCount() {
        int perPage = maxLines * maxColumns;
        return lists.isEmpty() ? 0 : (lists.get(listIndex).size() + perPage - 1) / perPage;
    }

    public void showPage(int list, int page) {
        if (list >= lists.size()) {
            return;
        }
        listIndex = list;
        pageIndex = page;
        pageLayout.removeAllViews();
        List<String> emoji = lists.get(list);
        int first = page * maxLines * maxColumns;
        for (int line = 0; line < maxLines; line++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int column = 0; column < maxColumns; column++) {
                int index = first + line * maxColumns + column;
                TextView key = new TextView(getContext());
                key.setGravity(Gravity.CENTER);
                key.setTextSize(24);
                if (index < emoji.size()) {
                    final String text = emoji.get(index);
                    key.setText(text);
                    key.setOnClickListener(v -> softKeyboard.onKeyEmoji(text));
                }
                row.addView(key, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            pageLayout.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        indicator.setMaxCount(pageCount());
        indicator.setChoose(page);
    }

    /** A horizontal swipe over the grid turns the page instead of typing. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (dx < 0 && pageIndex + 1 < pageCount()) {
                showPage(listIndex, pageIndex + 1);
            } else if (dx > 0 && pageIndex > 0) {
                showPage(listIndex, pageIndex - 1);
            }
        }
        return true;
    }
}
