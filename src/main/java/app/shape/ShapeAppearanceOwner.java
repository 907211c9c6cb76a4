/*
 * Lets an object expose and replace its Material ShapeAppearanceModel.
 */
package app.shape;

import com.google.android.material.shape.ShapeAppearanceModel;

public interface ShapeAppearanceOwner {
    ShapeAppearanceModel getShapeAppearanceModel();
    void setShapeAppearanceModel(ShapeAppearanceModel shape);
}
