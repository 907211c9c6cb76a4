/*
 * Describes one size-bounded alternative for a layout state: up to four optional bounds on width
 * and height, plus the constraints to apply. The constructor reads the bounds and the constraint
 * reference from the parser's current tag, and matches tests a measured size against whichever
 * bounds were set.
 */
package app.layout.state;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;
import android.util.Xml;

import androidx.constraintlayout.widget.ConstraintSet;

import org.xmlpull.v1.XmlPullParser;

public class ConstraintVariant {
    /**
     * NaN marks a bound the XML did not set, and matches skips such bounds.
     */
    public float widthMoreThan =  Float.NaN;
    public float heightMoreThan =  Float.NaN;
    public float widthLessThan =  Float.NaN;
    public float heightLessThan =  Float.NaN;
    public int constraintsId = -1;
    public ConstraintSet constraintSet;

    public ConstraintVariant(Context context, XmlPullParser parser) {
        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser),  ConstraintStyleable.Variant);
        int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            if (attr == ConstraintStyleable.Variant_constraints) {

                constraintsId = a.getResourceId(attr, constraintsId);

                String type = context.getResources().getResourceTypeName(constraintsId);
                context.getResources().getResourceName(constraintsId);

                // A non-layout resource leaves constraintSet null while constraintsId still holds
                // the id.
                if ("layout".equals(type)) {
                    constraintSet = new ConstraintSet();
                    constraintSet.clone(context, constraintsId);
                }

            } else if (attr == ConstraintStyleable.Variant_region_heightLessThan) {
                // getDimension converts the XML dimension to pixels, so callers of matches must
                // pass sizes in pixels.
                heightLessThan = a.getDimension(attr, heightLessThan);
            } else if (attr == ConstraintStyleable.Variant_region_heightMoreThan) {
                heightMoreThan = a.getDimension(attr, heightMoreThan);
            } else if (attr == ConstraintStyleable.Variant_region_widthLessThan) {
                widthLessThan = a.getDimension(attr, widthLessThan);
            } else if (attr == ConstraintStyleable.Variant_region_widthMoreThan) {
                widthMoreThan = a.getDimension(attr, widthMoreThan);
            } else {
                // Any other attribute is only logged, not treated as an error.
                Log.v("ConstraintLayoutStates", "Unknown tag");
            }
        }
        a.recycle();
    }

    // Unset (NaN) bounds always pass
    public final boolean matches(float width, float height) {
        // Bounds are inclusive: with widthMoreThan 600, a width of 600 passes because 600 < 600 is
        // false, while 599 fails.
        if (!Float.isNaN(widthMoreThan) && width < widthMoreThan) {
            return false;
        }
        if (!Float.isNaN(heightMoreThan) && height < heightMoreThan) {
            return false;
        }
        if (!Float.isNaN(widthLessThan) && width > widthLessThan) {
            return false;
        }
        if (!Float.isNaN(heightLessThan) && height > heightLessThan) {
            return false;
        }
        return true;
    }
}
