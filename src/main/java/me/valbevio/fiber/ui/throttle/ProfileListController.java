/*
 * Turns a list of profile items into Epoxy row models. setProfiles stores the list and passes it
 * to setData, which makes Epoxy call buildModels with it. Each row gets the two listeners given at
 * construction. getProfiles returns the last list set, or an empty list before the first call, and
 * no models are built until then.
 */
package me.valbevio.fiber.ui.throttle;

import com.airbnb.epoxy.TypedEpoxyController;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ProfileItem;
import unnamed.ProfileItemModel;

/**
 * Controller for throttle profile list.
 */
public final class ProfileListController extends TypedEpoxyController<List<ProfileItem>> {
    private final Function1<ProfileItem, Unit> itemClickListener;
    private final Function1<ProfileItem, Unit> showDetailListener;
    private List<ProfileItem> profiles;

    /**
     * @param itemClickListener   1st function to get the item clicked by user
     * @param showDetailListener 2nd function to show profile detail
     */
    public ProfileListController(Function1<? super ProfileItem, Unit> itemClickListener, Function1<? super ProfileItem, Unit> showDetailListener) {
        super();
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        Intrinsics.checkNotNullParameter(showDetailListener, "showDetailListener");
        // The wildcard types are narrowed here because the functions only ever receive ProfileItem
        // arguments.
        this.itemClickListener = (Function1<ProfileItem, Unit>)itemClickListener;
        this.showDetailListener = (Function1<ProfileItem, Unit>)showDetailListener;
        this.profiles = EmptyList.INSTANCE;
    }

    public final List<ProfileItem> getProfiles() {
        return this.profiles;
    }

    public final void setProfiles(final List<ProfileItem> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        List<ProfileItem> field = this.profiles = value;
        this.setData(field);
    }

    @Override
    public void buildModels(final List<ProfileItem> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        for (final ProfileItem element : data) {
            final ProfileItemModel model = new ProfileItemModel();
            // Keying each model by its profile id lets Epoxy match rows across rebuilds, for
            // example when only the selection flags change.
            model.id(element.profile.id);
            model.profile(element);
            model.onClickListener(this.itemClickListener);
            model.onShowDetailListener(this.showDetailListener);
            model.addTo(this);
        }
    }
}
