/*
 * A compound view that inflates a layout holding a title, a subtitle and an image into itself,
 * then fills those views from the title, subtitle and imageResId fields. Every constructor sets
 * those fields first, from arguments or from styled XML attributes, and only then calls
 * setupViews, which reads them. The values must therefore be in place before that call. After
 * construction, callers change what is shown through the accessors, because editing the fields
 * later does not update the screen.
 */
package com.drametix.tagaccess2.ui.component;

import androidx.core.content.ContextCompat;

import app.resources2.LayoutIds;
import app.resources2.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.binding.TitleTextImageViewBinding;

/**
 *
 * Component of Title Text Image
 *
 */

public class TitleTextImageView extends LinearLayout {
    public TitleTextImageViewBinding binding;

    public String title = "";
    public int imageResId = 0;
    public String subtitle = "";

    public TitleTextImageView(Context context, String title) {
        super(context);
        this.title = title;
        setupViews(context);
    }

    public TitleTextImageView(Context context) {
        super(context);

        setupViews(context);
    }

    public TitleTextImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.TitleTextImageView);
        // getString returns null when the attribute is absent, replacing the empty default, while
        // getResourceId falls back to 0, the no-image value.
        title = typedArray.getString(StyleableIds.TitleTextImageView_textTitle);
        imageResId = typedArray.getResourceId(StyleableIds.TitleTextImageView_imageTitle, 0);
        subtitle = typedArray.getString(StyleableIds.TitleTextImageView_textSubtitle);
        // recycle hands the TypedArray back to the system, so it must not be read after this
        // point.
        typedArray.recycle();

        setupViews(context);
    }

    public TitleTextImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.TitleTextImageView, defStyle, 0);
        title = typedArray.getString(StyleableIds.TitleTextImageView_textTitle);
        imageResId = typedArray.getResourceId(StyleableIds.TitleTextImageView_imageTitle, 0);
        subtitle = typedArray.getString(StyleableIds.TitleTextImageView_textSubtitle);
        typedArray.recycle();

        setupViews(context);
    }

    public final void setupViews(Context context) {
        inflate(context, LayoutIds.component_title_text_image_view, this);

        binding = TitleTextImageViewBinding.bind(this);

        binding.title.setText(title);
        binding.subtitle.setText(subtitle);
        // Zero means no image was given, so the layout's own image is left as it is rather than
        // looking up a resource with id 0.
        if(imageResId != 0) {
            Drawable drawable = ContextCompat.getDrawable(context, imageResId);
            binding.image.setImageDrawable(drawable);
        }
    }

    public TextView Title() {
        return binding.title;
    }
    public TextView Subtitle() {
        return binding.subtitle;
    }
    public ImageView TitleImage() {
        return binding.image;
    }

}
