package app.outline;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable that draws nothing; subclasses only give an outline over its bounds, kept in
 * {@code bounds} as the reusable target rectangle.
 */
public abstract class BoundsOutlineProvider extends Drawable {

    public final Rect bounds = new Rect();

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
