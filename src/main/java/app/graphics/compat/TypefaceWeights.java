/*
 * Builds and caches Typeface variants with an exact weight and italic flag by reaching the hidden
 * native handle, native creation method and long constructor of Typeface through reflection. The
 * static block looks all three up once; if a lookup throws NoSuchFieldException or
 * NoSuchMethodException, all three stay null and createWeight returns null. Under one shared lock,
 * createWeight keys an outer cache by the base typeface's native handle and an inner SparseArray
 * by weight and italic flag, so each combination is built once per base typeface.
 */
package app.graphics.compat;

import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseArray;

import androidx.collection.LongSparseArray;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class TypefaceWeights {

	/// Cache of weighted typefaces.
	// Groups of weights are indexed by the native typeface, then by weight and italic flag.
	public static final LongSparseArray weightCache;
	public static final Object cacheLock;

	public static final Field nativeInstanceField;
	public static final Method nativeCreateMethod;
	public static final Constructor typefaceConstructor;

	static {
		Field field;
		Method m;
		Constructor constructor;
		try {
			field = Typeface.class.getDeclaredField("native_instance");
			m = Typeface.class.getDeclaredMethod(
				"nativeCreateFromTypefaceWithExactStyle", long.class, int.class, boolean.class);
			m.setAccessible(true);
			constructor = Typeface.class.getDeclaredConstructor(long.class);
			constructor.setAccessible(true);

		} catch (NoSuchFieldException | NoSuchMethodException ex) {
			Log.e("WeightTypeface", ex.getClass().getName(), ex);
			field = null;
			m = null;
			constructor = null;
		}

		nativeInstanceField = field;
		nativeCreateMethod = m;
		typefaceConstructor = constructor;

		weightCache = new LongSparseArray(3);
		cacheLock = new Object();
	}

	public static Typeface createWeight(Typeface base, int weight, boolean italic) {
		if (nativeInstanceField != null) {
			// Packs weight and italic into one key, e.g. weight 700 italic gives 700 << 1 | 1 =
			// 1401, and non-italic gives 1400.
			int intHash = weight << 1 | (italic ? 1 : 0);
			// Lookup and insert share the lock so two threads cannot both build and store the same
			// variant.
			synchronized (cacheLock) {
				// Get the group of weighted typefaces specific to the given font family.
				long native_instance;
				try {
					native_instance = nativeInstanceField.getLong(base);
				} catch (IllegalAccessException ex) {
					throw new RuntimeException(ex);
				}
				SparseArray sparseArray = (SparseArray) weightCache.get(native_instance);
				if (sparseArray == null) {
					sparseArray = new SparseArray(4);
					weightCache.put(native_instance, sparseArray);
				} else {
					// A null entry, whether absent or stored after a failed construction, falls
					// through and the typeface is built again.
					Typeface typeface = (Typeface) sparseArray.get(intHash);
					if (typeface != null)
						return typeface;
				}

				// Make a new typeface instance and cache it.
				long native_ptr;
				try {
					// Static call, so the receiver is null; the boxed long is the new native
					// handle.
					native_ptr = (Long) nativeCreateMethod.invoke(null, native_instance, weight, italic);
				} catch (IllegalAccessException ex) {
					throw new RuntimeException(ex);
				} catch (InvocationTargetException ex) {
					throw new RuntimeException(ex);
				}
				Typeface typeface = null;
				try {
					typeface = (Typeface) typefaceConstructor.newInstance(native_ptr);
				} catch (IllegalAccessException | InstantiationException | InvocationTargetException ex) {
					// Cache null if there is a failure.
				}
				sparseArray.put(intHash, typeface);
				return typeface;
			}
		} else {
			return null;
		}
	}
}
