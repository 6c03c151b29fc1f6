/*
 * Shows the throttle profiles under a bottom app bar and lets the user pick one. onCreate wires
 * the menu, the floating button and a RecyclerView driven by a ProfileListController. Each
 * onResume subscribes to the core service's state and reloads the profiles on the profile
 * manager's scheduler, delivering them to a handler on the main thread. selectProfile rebuilds the
 * list with the chosen profile marked, tells the manager and pushes the profile's DNS delay to the
 * resolver.
 */
package me.valbevio.fiber.ui.throttle;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyController;
import com.google.android.material.bottomappbar.BottomAppBar;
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
import me.valbevio.fiber.service.CoreService;
import me.valbevio.fiber.widget.StartingButton;

import unnamed.CleanUp;
import unnamed.ErrorHandlers;
import unnamed.FabClickListener;
import unnamed.FiberConfig;
import unnamed.LocalDnsServer;
import unnamed.ProfileDividerDecoration;
import unnamed.ProfileItem;
import unnamed.ProfileItemClickListener;
import unnamed.ProfileMapper;
import unnamed.ProfileMenu;
import unnamed.ProfileRepository;
import unnamed.ProfileShowDetailListener;
import unnamed.ProfileStateSource;
import unnamed.ProfileSuccessHandler;
import unnamed.RxSubscriptions;
import unnamed.ScrollFabListener;
import unnamed.ServiceBinder;
import unnamed.StateConsumer;
import unnamed.ThrottleMenuListener;
import unnamed.ThrottleProfile;
import unnamed.ThrottleProfileManager;
import unnamed.ThrottleSettings;
import unnamed.ViewBindings;

/**
 * Throttle profile management activity.
 */
public final class ThrottleActivity extends Hilt_ThrottleActivity {
  /**
   * Descriptors passed to the view delegates. The getters use index 0 for fab, 1 for bar and 3 for
   * recyclerView, so the order in the static block must match.
   */
  public static final KProperty[] delegatedProperties;

  public ServiceBinder serviceBinder;

  public ThrottleSettings settings;

  public CleanUp cleaner;

  public LocalDnsServer dnsResolver;

  public ProfileMenu profileMenu;

  public CoreService coreService;

  public ProfileRepository profileRepository;

  public ThrottleProfileManager throttleProfileManager;

  public final ReadOnlyProperty fabDelegate = ViewBindings.bindView(this, R.id.fab, null, 2);

  public final ReadOnlyProperty barDelegate = ViewBindings.bindView(this, R.id.bottom_app_bar, null, 2);

  public final ReadOnlyProperty titleLayoutDelegate = ViewBindings.bindView(this, R.id.profile_title_layout, null, 2);

  public final ReadOnlyProperty recyclerViewDelegate = ViewBindings.bindView(this, R.id.recyclerview, null, 2);

  public ProfileListController profileListController;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_profile);
    // Mode 1 is BottomAppBar's end alignment, which puts the button at the bar's end rather than
    // the center.
    this.getBar().setFabAlignmentMode(1);
    this.getBar().replaceMenu(R.menu.activity_menu_layout);
    this.getBar().setOnMenuItemClickListener(new ThrottleMenuListener(this, 0));
    this.getFab().setOnClickListener(new FabClickListener(this));
    this.profileListController = new ProfileListController(new ProfileItemClickListener(this), new ProfileShowDetailListener(this));
    // Vertical and not reversed. The same instance is also handed to ScrollFabListener below.
    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    this.getRecyclerView().setLayoutManager(layoutManager);
    RecyclerView recyclerView = this.getRecyclerView();
    EpoxyController epoxyController = this.profileListController;
    // Late-init check: the else branch throws UninitializedPropertyAccessException, so the throw
    // null after it is never reached.
    if(epoxyController != null) {
      recyclerView.setAdapter(epoxyController.getAdapter());
      recyclerView = this.getRecyclerView();
      ProfileDividerDecoration decoration = new ProfileDividerDecoration(this.getResources(), R.color.ash, R.dimen.item_divider_height, R.dimen.itemDividerPadding);
      recyclerView.addItemDecoration(decoration);
      this.getRecyclerView().addOnScrollListener(new ScrollFabListener(layoutManager, this));
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("profileListController");
      throw null;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Sets the button from the current state at once, regardless of when the state stream first
    // emits.
    this.getFab().setStatus(this.getCoreService().getState());
    // AutoDispose with a lifecycle scope ends a subscription made in onResume at onPause.
    // Subscribing again on each resume therefore does not pile up subscriptions.
    Object stateObservable = this.getCoreService().getStateObservable().observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    Intrinsics.checkNotNullExpressionValue(stateObservable, "this.`as`(AutoDispose.autoDisposable(provider))");
    ((ObservableSubscribeProxy)stateObservable).subscribe(new StateConsumer(this));
    ProfileStateSource stateProducer = new ProfileStateSource(this);
    // The callable, the doOnNext step and the ProfileMapper map all run on the profile manager's
    // scheduler. observeOn then moves only the mapped result to the main thread, and the same
    // lifecycle disposal applies.
    Object profileObservable = new ObservableFromCallable<>(stateProducer).subscribeOn(this.getThrottleProfileManager().getScheduler()).doOnNext(new ThrottleMenuListener(this, 1)).map(ProfileMapper.INSTANCE).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    Intrinsics.checkNotNullExpressionValue(profileObservable, "this.`as`(AutoDispose.autoDisposable(provider))");
    ObservableSubscribeProxy profileSource = (ObservableSubscribeProxy)profileObservable;
    ProfileSuccessHandler onSuccess = new ProfileSuccessHandler(this);
    RxSubscriptions.subscribeSafely(profileSource, ErrorHandlers.LOG, onSuccess);
  }

  /**
   * Copies each item with its first field set to whether its profile id equals the chosen one,
   * keeping the other field. For example, ids 1, 2 and 3 with id 2 chosen give false, true, false.
   * The new list replaces the controller's and triggers a rebuild, the manager records the choice
   * and the resolver gets profile.dnsDelay. Throws UninitializedPropertyAccessException if the
   * controller or the resolver is unset.
   */
  public static final void selectProfile(ThrottleActivity activity, ThrottleProfile profile) {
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
        LocalDnsServer resolver = activity.dnsResolver;
        if(resolver != null) {
          resolver.updateDelay(profile.dnsDelay);
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("dnsResolver");
          throw null;
        }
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
   * Clears the cleaner's sessions and resets its cache, then puts the core service back on
   * FiberConfig.DEFAULT. If cleaner is unset, it throws before any of these steps run.
   */
  public final void releaseResources() {
    CleanUp resourceCleaner = this.cleaner;
    if(resourceCleaner != null) {
      resourceCleaner.sessions.clear();
      resourceCleaner.cache.reset();
      this.getCoreService().setConfig(FiberConfig.DEFAULT);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("cleaner");
      throw null;
    }
  }

  public final StartingButton getFab() {
    return (StartingButton)this.fabDelegate.getValue(this, delegatedProperties[0]);
  }

  public final BottomAppBar getBar() {
    return (BottomAppBar)this.barDelegate.getValue(this, delegatedProperties[1]);
  }

  public final RecyclerView getRecyclerView() {
    return (RecyclerView)this.recyclerViewDelegate.getValue(this, delegatedProperties[3]);
  }

  /**
   * Returns the service or throws UninitializedPropertyAccessException naming coreService; it
   * never returns null.
   */
  public final CoreService getCoreService() {
    CoreService service = this.coreService;
    if(service != null) {
      return service;
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("coreService");
      throw null;
    }
  }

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
    // The order here fixes the indices the getters use; titleLayout sits at index 2.
    delegatedProperties = new KProperty[]{new PropertyReference1Impl(ThrottleActivity.class, "fab", "getFab()Lme/valbevio/fiber/widget/StartingButton;", 0), new PropertyReference1Impl(ThrottleActivity.class, "bar", "getBar()Lcom/google/android/material/bottomappbar/BottomAppBar;", 0), new PropertyReference1Impl(ThrottleActivity.class, "titleLayout", "getTitleLayout()Lcom/google/android/material/card/MaterialCardView;", 0), new PropertyReference1Impl(ThrottleActivity.class, "recyclerView", "getRecyclerView()Landroidx/recyclerview/widget/RecyclerView;", 0)};
  }
}
