package compat.resources;

import color.ColorResources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import drawable.DrawableManager;

public abstract class ResourceCompat {
	static public ColorStateList getColorStateList(Context context, int resId) {
		return ColorResources.getColorStateList(context, resId);
	}

	/**
	 * Delegates to DrawableManager's shared instance rather than the context's own resources.
	 */
	static public Drawable getDrawable(Context context, int resId) {
		return DrawableManager.get().getDrawable(context, resId);
	}

}
