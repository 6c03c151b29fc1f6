package unnamed;

import androidx.appcompat.widget.Toolbar;

import kotlin.jvm.functions.Function0;

public final class ToolbarUtils {
    /**
     * Shows the toolbar's back arrow and runs the action when it is tapped.
     */
    public static void setupNavigation(Toolbar toolbar, Function0<?> action) {
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        // The tapped view is ignored, and whatever the action returns is discarded.
        toolbar.setNavigationOnClickListener(view -> action.invoke());
    }
}
