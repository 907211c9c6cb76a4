/*
 * A compound view that inflates a title-and-subtitle layout into itself and copies the title and
 * subtitle fields into its two text views. Each constructor fills those fields first, from
 * arguments or styled XML attributes, and then calls setupViews, which reads them. The fields are
 * read only once, so later changes go through the text views that the accessors return.
 */
package com.drametix.tagaccess2.ui.component;

import app.resources2.LayoutIds;
import app.resources2.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.binding.TitleTextViewBinding;

/**
 * Component of Title Text
 */
public class TitleTextView extends LinearLayout {
    public TitleTextViewBinding binding;

    public String title = "";
    public String subtitle = "";

    /**
     * Only the title is supplied here, so the subtitle keeps its empty default.
     */
    public TitleTextView(Context context, String title) {
        super(context);

        this.title = title;
        setupViews(context);
    }

    public TitleTextView(Context context) {
        super(context);

        setupViews(context);

    }

    public TitleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.TitleTextView);
        // A missing attribute makes getString return null, which replaces the empty default.
        title = typedArray.getString(StyleableIds.TitleTextView_txtTitle);
        subtitle = typedArray.getString(StyleableIds.TitleTextView_txtSubtitle);
        typedArray.recycle();

        setupViews(context);

    }

    public TitleTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.TitleTextView, defStyle, 0);
        title = typedArray.getString(StyleableIds.TitleTextView_txtTitle);
        subtitle = typedArray.getString(StyleableIds.TitleTextView_txtSubtitle);

        typedArray.recycle();

        setupViews(context);

    }

    public final void setupViews(Context context) {
        // Inflating with this view as root attaches the layout's children here, which is what lets
        // bind(this) find them.
        inflate(context, LayoutIds.component_title_text_view, this);
        binding = TitleTextViewBinding.bind(this);

        binding.title.setText(title);
        binding.subtitle.setText(subtitle);
    }

    public TextView Title() {
        return binding.title;
    }
    public TextView Subtitle() {
        return binding.subtitle;
    }
}
