/*
 * Holds one profile row's data and its two tap listeners for an Epoxy list. The fluent setters
 * store values and return the model for chaining. bind fills the item_profile layout from those
 * values. equals and hashCode let Epoxy's diffing decide whether a row has changed.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.valbevio.fiber.R;
import me.valbevio.fiber.ui.throttle.ProfileActivity;

/**
 * A row of the profile list, as Epoxy's processor would write it: name, figures, a mark when
 * chosen; a tap on the row and on its detail button reach the two listeners.
 */
public class ProfileItemModel extends EpoxyModel<View> {
    public ProfileItem profile;
    public Function1<ProfileItem, Unit> onClickListener;
    public Function1<ProfileItem, Unit> onShowDetailListener;

    public ProfileItemModel profile(ProfileItem profile) {
        // onMutation runs before each change so that Epoxy can reject changes to a model already
        // added to a controller; the other two setters follow the same order.
        onMutation();
        this.profile = profile;
        return this;
    }

    public ProfileItemModel onClickListener(Function1<ProfileItem, Unit> onClickListener) {
        onMutation();
        this.onClickListener = onClickListener;
        return this;
    }

    public ProfileItemModel onShowDetailListener(Function1<ProfileItem, Unit> onShowDetailListener) {
        onMutation();
        this.onShowDetailListener = onShowDetailListener;
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_profile;
    }

    @Override
    public void bind(View view) {
        ((TextView) view.findViewById(R.id.profile_name)).setText(profile.profile.getName());
        ((TextView) view.findViewById(R.id.profile_figures)).setText(ProfileActivity.figures(view.getContext(), profile.profile));
        ((RadioButton) view.findViewById(R.id.profile_selected)).setChecked(profile.selected);
        // Both lambdas read the profile field when tapped, not when bound. Both listeners must be
        // set before bind, or a tap throws NullPointerException.
        view.setOnClickListener(clicked -> onClickListener.invoke(profile));
        view.findViewById(R.id.profile_detail).setOnClickListener(clicked -> onShowDetailListener.invoke(profile));
    }

    @Override
    public boolean equals(Object other) {
        // super.equals checks Epoxy's id, view type and shown flag, and then the row data is
        // compared. The listeners are left out, so replacing only a listener does not count as a
        // change for diffing.
        return super.equals(other) && profile.equals(((ProfileItemModel) other).profile);
    }

    @Override
    public int hashCode() {
        // Mixes super's hash with the row's hash, so models that are equal here also hash alike.
        return 31 * super.hashCode() + profile.hashCode();
    }
}
