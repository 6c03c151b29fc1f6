/*
 * Epoxy model of one app row. The builder-style setters store the app and the choice callback, and
 * bind fills the icon, label and system marker and wires the row's click.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.valbevio.fiber.R;

/**
 * A row of the work-mode chooser: the app's icon and label, marked when it is a system app.
 */
public final class AppModeItemModel extends EpoxyModel<View> {
    public WorkMode.App mode;
    public Function1<WorkMode.App, Unit> onChoose;

    /**
     * Both mode and onChoose must be set before bind, which dereferences each.
     */
    public AppModeItemModel mode(WorkMode.App mode) {
        this.mode = mode;
        return this;
    }

    public AppModeItemModel onChoose(Function1<WorkMode.App, Unit> onChoose) {
        this.onChoose = onChoose;
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_app_mode;
    }

    @Override
    public void bind(View view) {
        ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(mode.icon);
        ((TextView) view.findViewById(R.id.label)).setText(mode.label);
        // GONE rather than INVISIBLE, so rows of non-system apps leave no space for the marker.
        view.findViewById(R.id.system).setVisibility(mode.isSystem ? View.VISIBLE : View.GONE);
        view.setOnClickListener(clicked -> onChoose.invoke(mode));
    }
}
