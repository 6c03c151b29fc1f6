/*
 * Draws a divider under each row of a RecyclerView. getItemOffsets reserves height pixels below
 * every item, and onDraw paints a filled rectangle into that gap with the given colour.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line under each row, of the given colour and height, inset by the padding on both sides; the
 * three are resource ids.
 */
public final class ProfileDividerDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint = new Paint();
    public final int height;
    public final int padding;

    /**
     * The color, height and padding arguments are resource ids. Height and padding are turned into
     * whole pixels once here, not on each draw.
     */
    public ProfileDividerDecoration(Resources resources, int color, int height, int padding) {
        paint.setColor(ResourcesCompat.getColor(resources, color, null));
        this.height = resources.getDimensionPixelSize(height);
        this.padding = resources.getDimensionPixelSize(padding);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is offset, so the divider sits in space the row itself never draws over.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so rows scrolled off screen get no line.
        for (int i = 0; i < parent.getChildCount(); i++) {
            int bottom = parent.getChildAt(i).getBottom();
            // The rectangle runs from padding to the list width minus padding, so a width of 1080
            // with padding 16 covers x 16 to 1064. It reaches from the row's bottom down by height
            // pixels.
            canvas.drawRect(padding, bottom, parent.getWidth() - padding, bottom + height, paint);
        }
    }
}
