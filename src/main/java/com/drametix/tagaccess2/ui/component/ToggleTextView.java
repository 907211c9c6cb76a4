/*
 * A compound view pairing a title label with a ToggleButton, inflated into itself and filled from
 * three string fields: the title and the texts for the on and off states. Constructors set those
 * fields from arguments or from styled XML attributes and then call setupViews last, because it
 * reads them. Callers reach the label and the button through the accessors, for example to read or
 * set the checked state.
 */
package com.drametix.tagaccess2.ui.component;

import app.resources2.LayoutIds;
import app.resources2.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import app.ui.binding.ComponentToggleTextViewBinding;

/**
 *
 * Component of Toggle Text
 *
 */
public class ToggleTextView extends LinearLayout {
    public ComponentToggleTextViewBinding binding;

    public String toggleTitle = "";
    public String toggleOnText = "";
    public String toggleOffText = "";


    public ToggleTextView(Context context) {
        super(context);

        setupViews(context);
    }

    public ToggleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.ToggleTextView);
        // getString returns null for any attribute not set in XML, so a missing one replaces the
        // empty default with null.
        toggleTitle = typedArray.getString(StyleableIds.ToggleTextView_toggleTitle);
        toggleOnText = typedArray.getString(StyleableIds.ToggleTextView_txtToggleOn);
        toggleOffText = typedArray.getString(StyleableIds.ToggleTextView_txtToggleOff);
        typedArray.recycle();

        setupViews(context);

    }

    public ToggleTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.ToggleTextView, defStyle, 0);
        toggleTitle = typedArray.getString(StyleableIds.ToggleTextView_toggleTitle);
        toggleOnText = typedArray.getString(StyleableIds.ToggleTextView_txtToggleOn);
        toggleOffText = typedArray.getString(StyleableIds.ToggleTextView_txtToggleOff);
        typedArray.recycle();

        setupViews(context);

    }
    /**
     * Takes all three texts directly, for building the view in code rather than from a layout
     * file.
     */
    public ToggleTextView(Context context, String toggleTitle, String toggleOnText, String toggleOffText) {
        super(context);

        this.toggleTitle = toggleTitle;
        this.toggleOnText = toggleOnText;
        this.toggleOffText = toggleOffText;
        setupViews(context);
    }

    public final void setupViews(Context context) {
        inflate(context, LayoutIds.component_toggle_text_view, this);
        binding = ComponentToggleTextViewBinding.bind(this);

        binding.toggleTitle.setText(toggleTitle);
        // These set the labels ToggleButton uses for its checked and unchecked states; the checked
        // state itself is left to the caller.
        binding.toggleView.setTextOn(toggleOnText);
        binding.toggleView.setTextOff(toggleOffText);
    }

    public TextView ToggleTitle() {
        return binding.toggleTitle;
    }
    public ToggleButton ToggleView() {
        return binding.toggleView;
    }

}
