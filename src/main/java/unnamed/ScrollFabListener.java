package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.valbevio.fiber.ui.throttle.ThrottleActivity;

/**
 * ThrottleActivity's start button shows while the list's first row is in full view and hides once
 * the list is scrolled down past it.
 */
public final class ScrollFabListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public final ThrottleActivity activity;

    public ScrollFabListener(LinearLayoutManager layoutManager, ThrottleActivity activity) {
        this.layoutManager = layoutManager;
        this.activity = activity;
    }

    /**
     * Runs on every scroll step, whatever dx and dy are; only the first row's position decides.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // An empty list or a partly shown first row gives a position other than 0 (-1 when none is
        // complete), so the button hides.
        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            activity.getFab().show();
        } else {
            activity.getFab().hide();
        }
    }
}
