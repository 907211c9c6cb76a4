/*
 * Static helpers that fetch a color state list and a drawable by resource id, sending the color
 * lookup through ContextCompat and the drawable lookup through appcompat's shared resource
 * manager.
 */
package compat.resources;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ResourceManagerInternal;

public abstract class ResourceCompat {
	static public ColorStateList getColorStateList(Context context, int resId) {
		return ContextCompat.getColorStateList(context, resId);
	}

	/**
	 * Delegates to ResourceManagerInternal's shared instance rather than the context's own resources.
	 */
	static public Drawable getDrawable(Context context, int resId) {
		return ResourceManagerInternal.get().getDrawable(context, resId);
	}

}
