/*
 * A LinearLayout that inflates a title and six subtitle TextViews and fills them from seven
 * strings. Each constructor first sets every string to "". The attribute constructors then read
 * values from the TitleTextView styleable, and the title constructor sets only the title.
 * initViews runs last in every constructor and copies the strings into the views, so the strings
 * must be set before it runs. Changing a string field later does not update its view.
 */
package com.drametix.tagaccess2.ui.component;

import app.resources2.LayoutIds;
import app.resources2.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.binding.TitleMultiTextViewBinding;

public class TitleMultiTextView extends LinearLayout {
    public String titleText;
    public String subtitleText;
    public String secondSubtitle;
    public String thirdSubtitle;
    public String fourthSubtitle;
    public String fifthSubtitle;
    public String sixthSubtitle;
    public TitleMultiTextViewBinding binding;


    /**
     * Indices 0 to 5 map to subtitle0 to subtitle5, and any other value falls back to subtitle0.
     * For example, Subtitle(6) returns subtitle0.
     */
    public TextView Subtitle(int index) {
        switch (index) {
            case 0:
                return this.binding.subtitle0;
            case 1:
                return this.binding.subtitle1;
            case 2:
                return this.binding.subtitle2;
            case 3:
                return this.binding.subtitle3;
            case 4:
                return this.binding.subtitle4;
            case 5:
                return this.binding.subtitle5;
            default:
                return this.binding.subtitle0;
        }
    }

    public TextView Title() {
        return this.binding.title;
    }

    /**
     * The attribute names are numbered one higher than the views: txtSubtitle fills subtitle0, and
     * txtSubtitle2 through txtSubtitle6 fill subtitle1 through subtitle5. An attribute missing
     * from XML reads as null and replaces the "" default. The TypedArray is recycled here, so
     * callers must not use it afterwards.
     */
    public final void readAttributes(TypedArray typedArray) {
        this.titleText = typedArray.getString(StyleableIds.TitleTextView_txtTitle);
        this.subtitleText = typedArray.getString(StyleableIds.TitleTextView_txtSubtitle);
        this.secondSubtitle = typedArray.getString(StyleableIds.TitleTextView_txtSubtitle2);
        this.thirdSubtitle = typedArray.getString(StyleableIds.TitleTextView_txtSubtitle3);
        this.fourthSubtitle = typedArray.getString(StyleableIds.TitleTextView_txtSubtitle4);
        this.fifthSubtitle = typedArray.getString(StyleableIds.TitleTextView_txtSubtitle5);
        this.sixthSubtitle = typedArray.getString(StyleableIds.TitleTextView_txtSubtitle6);
        typedArray.recycle();
    }

    public final void initViews(Context context) {
        // Inflating with this as the root attaches the layout's views to this view, and bind then
        // looks them up within this view.
        inflate(context, LayoutIds.component_title_multi_text_view, this);
        this.binding = TitleMultiTextViewBinding.bind(this);
        this.binding.title.setText(this.titleText);
        this.binding.subtitle0.setText(this.subtitleText);
        this.binding.subtitle1.setText(this.secondSubtitle);
        this.binding.subtitle2.setText(this.thirdSubtitle);
        this.binding.subtitle3.setText(this.fourthSubtitle);
        this.binding.subtitle4.setText(this.fifthSubtitle);
        this.binding.subtitle5.setText(this.sixthSubtitle);
    }

    public TitleMultiTextView(Context context) {
        super(context);
        this.titleText = "";
        this.subtitleText = "";
        this.secondSubtitle = "";
        this.thirdSubtitle = "";
        this.fourthSubtitle = "";
        this.fifthSubtitle = "";
        this.sixthSubtitle = "";
        initViews(context);
    }

    public TitleMultiTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.titleText = "";
        this.subtitleText = "";
        this.secondSubtitle = "";
        this.thirdSubtitle = "";
        this.fourthSubtitle = "";
        this.fifthSubtitle = "";
        this.sixthSubtitle = "";
        // The attribute lookup uses defStyleAttr as the default style attribute and 0 for the
        // default style resource.
        readAttributes(context.obtainStyledAttributes(attributeSet, StyleableIds.TitleTextView, defStyleAttr, 0));
        initViews(context);
    }

    public TitleMultiTextView(Context context, String title) {
        super(context);
        this.titleText = "";
        this.subtitleText = "";
        this.secondSubtitle = "";
        this.thirdSubtitle = "";
        this.fourthSubtitle = "";
        this.fifthSubtitle = "";
        this.sixthSubtitle = "";
        // Only the title is set from the argument, and all subtitles stay "".
        this.titleText = title;
        initViews(context);
    }

    public TitleMultiTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.titleText = "";
        this.subtitleText = "";
        this.secondSubtitle = "";
        this.thirdSubtitle = "";
        this.fourthSubtitle = "";
        this.fifthSubtitle = "";
        this.sixthSubtitle = "";
        readAttributes(context.obtainStyledAttributes(attributeSet, StyleableIds.TitleTextView));
        initViews(context);
    }
}
