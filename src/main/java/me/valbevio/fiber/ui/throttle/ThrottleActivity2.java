/*
 * Shows the throttle profiles under a toolbar and lets the user pick one. onCreate sets the
 * toolbar's navigation and title and attaches a ProfileListController to a vertical RecyclerView
 * with spacing between items. Each onResume reloads the profiles on the profile manager's
 * scheduler and hands them to a handler on the main thread, with the subscription tied to the
 * lifecycle. selectProfile logs the choice, rebuilds the list with the chosen profile marked and
 * passes the profile to the manager.
 */
package me.valbevio.fiber.ui.throttle;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyController;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableFromCallable;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import me.valbevio.fiber.R;

import unnamed.AppLog;
import unnamed.ErrorHandlers;
import unnamed.ItemSpacingDecoration;
import unnamed.ProfileItem;
import unnamed.ProfileMapper;
import unnamed.ProfileMenu;
import unnamed.ProfileStateSource;
import unnamed.RxSubscriptions;
import unnamed.ThrottleErrorHandler;
import unnamed.ThrottleItemClickListener;
import unnamed.ThrottleNavigationListener;
import unnamed.ThrottleProfile;
import unnamed.ThrottleProfileManager;
import unnamed.ThrottleShowDetailListener;
import unnamed.ThrottleStateListener;
import unnamed.ToolbarUtils;
import unnamed.ViewBindings;

/**
 * Throttle profile management activity.
 */
public final class ThrottleActivity2 extends Hilt_ThrottleActivity2 {
  /**
   * Index 0 is recyclerView and index 1 is toolBar, matching the static block; onCreate reads the
   * toolbar directly through index 1.
   */
  public static final KProperty[] delegatedProperties;

  public ProfileMenu profileMenu;

  public ThrottleProfileManager throttleProfileManager;

  public final ReadOnlyProperty recyclerViewDelegate = ViewBindings.bindView(this, R.id.recyclerview, null, 2);

  public final ReadOnlyProperty toolBarDelegate = ViewBindings.bindView(this, R.id.tool_bar, null, 2);

  public ProfileListController profileListController;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_profile_2);
    ToolbarUtils.setupNavigation((Toolbar)this.toolBarDelegate.getValue(this, delegatedProperties[1]), new ThrottleNavigationListener(this));
    ((Toolbar)this.toolBarDelegate.getValue(this, delegatedProperties[1])).setTitle(R.string.title_activity_throttle_management);
    this.profileListController = new ProfileListController(new ThrottleItemClickListener(this), new ThrottleShowDetailListener(this));
    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    this.getRecyclerView().setLayoutManager(layoutManager);
    RecyclerView recyclerView = this.getRecyclerView();
    EpoxyController epoxyController = this.profileListController;
    // Late-init check: the else branch throws UninitializedPropertyAccessException, so the throw
    // null after it is never reached.
    if(epoxyController != null) {
      recyclerView.setAdapter(epoxyController.getAdapter());
      // getDimension returns pixels as a float and the cast truncates it, so 8.75 becomes 8. For
      // that margin the decoration gets 16, 8, 16, 8, with the first and third values doubled.
      int margin = (int)this.getResources().getDimension(R.dimen.itemSide);
      recyclerView = this.getRecyclerView();
      ItemSpacingDecoration decoration = new ItemSpacingDecoration(margin * 2, margin, margin * 2, margin);
      recyclerView.addItemDecoration(decoration);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("profileListController");
      throw null;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    ProfileStateSource stateProducer = new ProfileStateSource(this);
    // AutoDispose ends this subscription at onPause, the event opposite onResume, so each resume
    // starts one fresh load. The callable, the doOnNext step and the map run on the manager's
    // scheduler, and only the mapped result crosses to the main thread.
    Object profileObservable = new ObservableFromCallable<>(stateProducer).subscribeOn(this.getThrottleProfileManager().getScheduler()).doOnNext(new ThrottleStateListener(this)).map(ProfileMapper.INSTANCE).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    Intrinsics.checkNotNullExpressionValue(profileObservable, "this.`as`(AutoDispose.autoDisposable(provider))");
    RxSubscriptions.subscribeSafely((ObservableSubscribeProxy)profileObservable, ErrorHandlers.LOG, new ThrottleErrorHandler(this));
  }

  public final RecyclerView getRecyclerView() {
    return (RecyclerView)this.recyclerViewDelegate.getValue(this, delegatedProperties[0]);
  }

  /**
   * Copies each item with its first field set to whether its profile id matches the chosen one.
   * For example, ids 4 and 7 with 7 chosen give false, true. The new list replaces the
   * controller's and the manager records the choice. Throws UninitializedPropertyAccessException
   * if the controller is unset.
   */
  public static final void selectProfile(ThrottleActivity2 activity, ThrottleProfile profile) {
    String message = Intrinsics.stringPlus("Profile selected: ", profile);
    Object[] args = new Object[0];
    // An empty argument array is passed because the message has no format arguments.
    AppLog.tree.log(message, args);
    ProfileListController controller = activity.profileListController;
    if(controller != null) {
      Iterable<ProfileItem> profiles = controller.getProfiles();
      // Uses the list's size as the capacity when it is a Collection, and 10 otherwise.
      ArrayList<ProfileItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(profiles, 10));
      for (ProfileItem item : profiles) {
        items.add(ProfileItem.copy$default(item, item.profile.id == profile.id, null, 2));
      }

      controller = activity.profileListController;
      if(controller != null) {
        controller.setProfiles(items);
        activity.getThrottleProfileManager().select(profile);
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("profileListController");
        throw null;
      }
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("profileListController");
      throw null;
    }
  }

  /**
   * Throws UninitializedPropertyAccessException naming throttleProfileManager instead of returning
   * null.
   */
  public final ThrottleProfileManager getThrottleProfileManager() {
    ThrottleProfileManager manager = this.throttleProfileManager;
    if(manager != null) {
      return manager;
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("throttleProfileManager");
      throw null;
    }
  }

  static {
    // The order here fixes the indices used by getRecyclerView and by the toolbar reads in
    // onCreate.
    delegatedProperties = new KProperty[]{new PropertyReference1Impl(ThrottleActivity2.class, "recyclerView", "getRecyclerView()Landroidx/recyclerview/widget/RecyclerView;", 0), new PropertyReference1Impl(ThrottleActivity2.class, "toolBar", "getToolBar()Landroidx/appcompat/widget/Toolbar;", 0)};
  }
}
