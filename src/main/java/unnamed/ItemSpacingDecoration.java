package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds the given pixel offsets around each item of a list.
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final Rect offsets;

    public ItemSpacingDecoration(int left, int top, int right, int bottom) {
        // The same offsets apply to every item, the first and last included. Neighbours get both
        // gaps: for example, bottom 8 plus top 8 gives 16 pixels between them.
        this.offsets = new Rect(left, top, right, bottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(offsets);
    }
}
