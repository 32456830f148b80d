/*
 * Declares shaping calls for an implementer: oval or rounded-rectangle outlines, optionally within
 * a Rect, an elevation shadow, and clearing them.
 */
package unnamed;

import android.graphics.Rect;

public interface ShapeStyler {

    void setOvalRectShape();

    void setOvalRectShape(Rect shapeRect);

    void setElevationShadow(float elevationShadowEnd);

    void setElevationShadow(int elevationShadowColor, float elevationShadowEnd);

    void setRoundRectShape(float radius);

    void setRoundRectShape(Rect shapeRect, float radius);

    void clearShapeStyle();

}
