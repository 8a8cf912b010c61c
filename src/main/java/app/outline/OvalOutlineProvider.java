/*
 * Shapes a view outline as an oval filling the rectangle copied into the inherited bounds.
 */
package app.outline;

import android.graphics.Outline;
import android.graphics.Rect;

public final class OvalOutlineProvider
       extends BoundsOutlineProvider {

        @Override
        public void getOutline(final Outline outline) {
            Rect window = bounds;
            copyBounds(window);
            outline.setOval(window);
        }
}
