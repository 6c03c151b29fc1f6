package me.valbevio.fiber.ui.chooser;

import com.airbnb.epoxy.TypedEpoxyController;

import java.util.List;

import unnamed.AppModeItemModel;
import unnamed.NullChecks;
import unnamed.UnaryFunction;
import unnamed.UnitResult;
import unnamed.WorkMode;

/**
 * Builds one list row for each app mode; choosing a row calls the callback passed to the
 * constructor.
 */
public final class ChooserController extends TypedEpoxyController<List<? extends WorkMode.App>> {
    private final UnaryFunction<WorkMode.App, UnitResult> chooseCallback;

    public ChooserController(UnaryFunction<? super WorkMode.App, UnitResult> chooseCallback) {
        NullChecks.checkParameter(chooseCallback, "chooseCallback");
        this.chooseCallback = (UnaryFunction<WorkMode.App, UnitResult>) chooseCallback;
    }

    @Override
    public void buildModels(List<? extends WorkMode.App> list) {
        NullChecks.checkParameter(list, "list");
        for (WorkMode.App app : list) {
            AppModeItemModel model = new AppModeItemModel();
            model.mode(app);
            model.onChoose(this.chooseCallback);
            // The package name is the stable row id, so a list with duplicate packages would
            // repeat ids.
            model.id(app.packageName);
            addInternal(model);
            model.addedTo(this);
        }
    }
}
