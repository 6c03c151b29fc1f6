/*
 * Builds one Epoxy row per app mode in the list it is given. Each row is handed the shared
 * callback that is invoked when an app is chosen.
 */
package me.valbevio.fiber.ui.chooser;

import com.airbnb.epoxy.TypedEpoxyController;

import java.util.List;

import unnamed.AppModeItemModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import unnamed.WorkMode;

public final class ChooserController extends TypedEpoxyController<List<? extends WorkMode.App>> {
    private final Function1<WorkMode.App, Unit> chooseCallback;

    public ChooserController(Function1<? super WorkMode.App, Unit> chooseCallback) {
        Intrinsics.checkNotNullParameter(chooseCallback, "chooseCallback");
        this.chooseCallback = (Function1<WorkMode.App, Unit>) chooseCallback;
    }

    @Override
    public void buildModels(List<? extends WorkMode.App> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        for (WorkMode.App app : list) {
            AppModeItemModel model = new AppModeItemModel();
            model.mode(app);
            model.onChoose(this.chooseCallback);
            // The package name is the row id, which lets Epoxy match rows across rebuilds, so each
            // package should appear once in the list.
            model.id(app.packageName);
            model.addTo(this);
        }
    }
}
