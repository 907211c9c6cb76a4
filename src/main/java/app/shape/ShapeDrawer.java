/*
 * Base for drawing with a ShadowRenderer onto a Canvas under a transform matrix. The
 * three-argument draw forwards to the abstract four-argument form with the shared identity matrix.
 */
package app.shape;

import com.google.android.material.shadow.ShadowRenderer;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class ShapeDrawer {

    public static final Matrix IDENTITY_MATRIX = new Matrix();

    public final void draw(ShadowRenderer state, int extra, Canvas canvas) {
        draw(IDENTITY_MATRIX, state, extra, canvas);
    }

    public abstract void draw(Matrix matrix,
                              ShadowRenderer state,
                              int extra,
                              Canvas canvas);
}
