/*
 * Each click on the mode title builds a new dropdown. ChooserController adapts the apps that
 * ApplicationChooser returns into a RecyclerView, which is shown in a focusable PopupWindow as
 * wide as the title. When the user picks an app, the controller's callback dismisses the popup and
 * passes the App on to Callback. The indicator is rotated once when the list opens and once more
 * from the dismiss listener, so it turns back whether the popup closes by a pick or in another
 * way.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import me.valbevio.fiber.service.CoreService;
import me.valbevio.fiber.ui.chooser.ChooserController;
import me.valbevio.fiber.ui.chooser.WorkModeSelectLayout;

/**
 * Tapping the mode title drops the list of launchable apps below it, with the arrow turned; a
 * chosen app closes the list and goes to the callback.
 */
public final class WorkModeChooser {
    public static final Companion Companion = new Companion();

    public final Context context;
    public final LayoutInflater layoutInflater;
    public final WorkModeSelectLayout selectLayout;
    public final ApplicationChooser applicationChooser;
    public final Callback callback;
    /**
     * show() assigns this field before the popup is displayed, and the pick lambda reads it at
     * pick time, so the lambda always dismisses the most recently shown popup.
     */
    public PopupWindow popup;

    public WorkModeChooser(Context context, LayoutInflater layoutInflater, CoreService coreService, WorkModeSelectLayout selectLayout,
                           ApplicationChooser applicationChooser, Callback callback) {
        this.context = context;
        this.layoutInflater = layoutInflater;
        this.selectLayout = selectLayout;
        this.applicationChooser = applicationChooser;
        this.callback = callback;
        selectLayout.setOnClickListener(view -> show());
    }

    public void show() {
        RecyclerView list = new RecyclerView(layoutInflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(context));
        // ChooserController takes a Kotlin function, hence the Unit.INSTANCE return; dismiss runs
        // before the callback, so the list is closed before the choice is handled.
        ChooserController controller = new ChooserController(app -> {
            popup.dismiss();
            callback.onWorkModeSelected(app);
            return Unit.INSTANCE;
        });
        list.setAdapter(controller.getAdapter());
        controller.setData(applicationChooser.getApps());
        // The width is the title's width at the moment of the click, so the two line up only after
        // the title has been laid out; the final true makes the popup focusable.
        popup = new PopupWindow(list, selectLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOnDismissListener(selectLayout::rotateIndicator);
        // This rotation marks the opening, and the dismiss listener set just above rotates the
        // indicator back on close, so each open and close pair leaves it where it started.
        selectLayout.rotateIndicator();
        popup.showAsDropDown(selectLayout);
    }

    public interface Callback {
        void onWorkModeSelected(WorkMode workMode);
    }

    public static final class Companion {
    }
}
