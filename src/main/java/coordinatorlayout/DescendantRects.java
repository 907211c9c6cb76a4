/*
 * Computes where a descendant view sits in an ancestor's coordinates, counting each view's offset,
 * each intermediate parent's scroll and any transform matrix. getDescendantRect starts from the
 * descendant's own size, has accumulateMatrix build one combined matrix up the parent chain, maps
 * the rectangle through it and rounds the edges. One Matrix and one RectF are cached per thread
 * and reused between calls.
 */
package coordinatorlayout;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class DescendantRects {
	
	public static final ThreadLocal<Matrix> matrixCache = new ThreadLocal<>();
	public static final ThreadLocal<RectF> rectFCache = new ThreadLocal<>();
	
	public static final void getDescendantRect(final ViewGroup parent,
			 							final View descendant,
			 							final Rect out) {
		
		out.set(0, 0, descendant.getWidth(), descendant.getHeight());

		Matrix m = DescendantRects.matrixCache.get();
		if (m == null) {
			m = new Matrix();
			DescendantRects.matrixCache.set(m);
		} else {
			// A reused matrix still holds the previous call's transform, so it must be reset
			// before accumulating.
			m.reset();
		}

		DescendantRects.accumulateMatrix(parent, descendant, m);
		RectF rectF = DescendantRects.rectFCache.get();
		if (rectF == null) {
			rectF = new RectF();
			DescendantRects.rectFCache.set(rectF);
		}
		rectF.set(out);
		m.mapRect(rectF);
		// Each edge is rounded by adding 0.5 and truncating, so 10.6 becomes 11 and 10.4 becomes
		// 10.
		out.set(
				(int) (rectF.left + 0.5f),
				(int) (rectF.top + 0.5f),
				(int) (rectF.right + 0.5f),
				(int) (rectF.bottom + 0.5f));
	}
	
	public static final void accumulateMatrix(final ViewGroup parent,
									 		   final View view,
									 		   final Matrix m) {
		
		final ViewParent parent1 = view.getParent();
		
		// Recursion stops at the given ancestor or at a parent that is not a View. Recursing first
		// makes outer ancestors' transforms outermost, and the parent's scroll is subtracted
		// before this view's own offset.
		if (parent1 instanceof View && parent1 != parent) {
			final View vp = (View) parent1;
			DescendantRects.accumulateMatrix(parent, vp, m);
			m.preTranslate(-vp.getScrollX(), -vp.getScrollY());
		}
		
		m.preTranslate(view.getLeft(), view.getTop());
		if (!view.getMatrix().isIdentity()) {
			m.preConcat(view.getMatrix());
		}
	}
}
