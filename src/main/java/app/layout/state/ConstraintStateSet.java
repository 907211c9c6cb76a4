/*
 * Holds one layout state read from XML: its id, a ConstraintSet cloned from a referenced layout,
 * and a list of size-bounded variants. The constructor reads the parser's current tag; the
 * variants list, filled elsewhere, is searched by findMatch for the first variant whose bounds
 * accept a width and height.
 */
package app.layout.state;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Xml;

import androidx.constraintlayout.widget.ConstraintSet;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class ConstraintStateSet{
    public ConstraintSet constraintSet;
    public final ArrayList<ConstraintVariant> variants = new ArrayList<>();
    public int constraintsId = -1;
    public int stateId;

    public ConstraintStateSet(Context context, XmlPullParser parser) {

        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), ConstraintStyleable.State);
        int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            if (attr == ConstraintStyleable.State_android_id) {
                stateId = a.getResourceId(attr, stateId);
            } else if (attr == ConstraintStyleable.State_constraints) {

                constraintsId = a.getResourceId(attr, constraintsId);

                String type = context.getResources().getResourceTypeName(constraintsId);
                context.getResources().getResourceName(constraintsId);

                // Only a layout resource is cloned; for any other type constraintSet stays null,
                // though constraintsId still keeps the id.
                if ("layout".equals(type)) {
                    constraintSet = new ConstraintSet();
                    constraintSet.clone(context, constraintsId);
                }
            }
        }
        a.recycle();
    }

    public int findMatch(float width, float height) {
        for (int i = 0; i < variants.size(); i++) {
            ConstraintVariant s = variants.get(i);
            if (s.matches(width, height)) {
                return i;
            }
        }
        // Reached when the list is empty or no variant accepts the size; when several match, the
        // earliest in the list wins.
        return -1;
    }
}
