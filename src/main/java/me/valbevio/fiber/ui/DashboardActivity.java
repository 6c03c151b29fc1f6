/*
 * Restores the work mode from the session manager when the activity is created. A stored package
 * name is resolved through the package manager into an app mode carrying its label, icon and
 * system flag. No session, the global marker, or a failed lookup gives the global mode instead.
 * The WorkModeChooser is then built on the mode-select layout, and it reports picks back through
 * onWorkModeSelected. Both that callback and onCreate go through updateWorkMode. onResume keeps
 * the FAB in step with the core service state, and clearSession pushes a new config built from the
 * current mode.
 */
package me.valbevio.fiber.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.google.android.material.bottomappbar.BottomAppBar;

import javax.inject.Inject;

import me.valbevio.fiber.R;
import me.valbevio.fiber.service.CoreService;
import me.valbevio.fiber.ui.chooser.WorkModeSelectLayout;
import me.valbevio.fiber.widget.StartingButton;

import unnamed.AppLog;
import unnamed.AppRepository;
import unnamed.AppSettings;
import unnamed.ApplicationChooser;
import unnamed.CleanUp;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.FabClickListener;
import unnamed.FiberConfig;
import unnamed.Result;
import com.uber.autodispose.AutoDispose;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.Option;
import unnamed.OptionUtils;
import unnamed.None;
import unnamed.Some;
import unnamed.MenuClickListener;
import unnamed.ModeStore;
import kotlin.jvm.internal.Intrinsics;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.PropertyReference1Impl;
import unnamed.SessionInfo;
import unnamed.SessionManager;
import unnamed.SettingsStore;
import unnamed.StatusObserver;
import com.uber.autodispose.ObservableSubscribeProxy;
import kotlin.NoWhenBranchMatchedException;
import unnamed.ViewBindings;
import kotlin.properties.ReadOnlyProperty;
import unnamed.WorkMode;
import unnamed.WorkModeChooser;

public final class DashboardActivity extends Hilt_DashboardActivity implements WorkModeChooser.Callback {
    /**
     * Property metadata for the view delegates. Indices 0 to 3 match fab, bar, titleLayout and
     * anchorView, and each getter passes its own entry to getValue.
     */
    public static final KProperty[] $$delegatedProperties = {new PropertyReference1Impl(DashboardActivity.class, "fab", "getFab()Lme/valbevio/fiber/widget/StartingButton;", 0), new PropertyReference1Impl(DashboardActivity.class, "bar", "getBar()Lcom/google/android/material/bottomappbar/BottomAppBar;", 0), new PropertyReference1Impl(DashboardActivity.class, "titleLayout", "getTitleLayout()Lcom/google/android/material/card/MaterialCardView;", 0), new PropertyReference1Impl(DashboardActivity.class, "anchorView", "getAnchorView()Lme/valbevio/fiber/ui/chooser/WorkModeSelectLayout;", 0)};

    @Inject
    public ApplicationChooser applicationChooser;

    @Inject
    public CoreService coreService;
    /**
     * Assigned in onCreate. updateWorkMode throws the uninitialized-property exception if it runs
     * before that.
     */
    public WorkModeChooser workModeChooser;
    /**
     * Each delegate looks up its view by id when getValue is called, so it is usable only after
     * setContentView in onCreate.
     */
    public final ReadOnlyProperty fab$delegate = ViewBindings.bindView(this, R.id.fab, null, 2);
    public final ReadOnlyProperty bar$delegate = ViewBindings.bindView(this, R.id.bottom_app_bar, null, 2);
    public final ReadOnlyProperty titleLayout$delegate = ViewBindings.bindView(this, R.id.title_layout, null, 2);
    public final ReadOnlyProperty anchorView$delegate = ViewBindings.bindView(this, R.id.mode_select, null, 2);

    @Inject
    public CleanUp cleanUp;

    @Inject
    public SessionManager sessionManager;

    @Inject
    public ModeStore modeStore;

    @Inject
    public SettingsStore settingsStore;

    @Inject
    public AppRepository repository;

    @Inject
    public AppSettings appSettings;
    /**
     * Holds the global mode until onCreate replaces it with the restored mode.
     */
    public WorkMode workMode = WorkMode.Global.INSTANCE;
    /**
     * Disposed in onDestroy. The state subscription made in onResume is ended by AutoDispose
     * rather than by this container.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public final StartingButton getFab() {
        return (StartingButton) this.fab$delegate.getValue(this, $$delegatedProperties[0]);
    }

    public final BottomAppBar getBar() {
        return (BottomAppBar) this.bar$delegate.getValue(this, $$delegatedProperties[1]);
    }

    /**
     * Injected fields stay null until injection runs, so reading this one earlier throws instead
     * of returning null.
     */
    public final CoreService getCoreService() {
        CoreService coreService = this.coreService;
        if (coreService != null) {
            return coreService;
        }
        Intrinsics.throwUninitializedPropertyAccessException("coreService");
        throw null;
    }

    @Override
    public void onWorkModeSelected(WorkMode workMode) {
        updateWorkMode(workMode);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because the bound views read below resolve against it.
        setContentView(R.layout.activity_dashboard);
        SessionManager manager = this.sessionManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
            throw null;
        }
        // A None result stays None and later falls back to global. A Some holding SessionInfo is
        // replaced by a Some holding the resolved mode. Any other Option subtype throws
        // NoWhenBranchMatchedException.
        Option maybeSession = manager.getSessionFlow();
        if (!(maybeSession instanceof None)) {
            if (!(maybeSession instanceof Some)) {
                throw new NoWhenBranchMatchedException();
            }
            SessionInfo session = (SessionInfo) ((Some) maybeSession).value;
            Context applicationContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
            String packageName = session.packageName;
            WorkMode resolved;
            // the global session maps to the global work mode; otherwise resolve the app, falling back to global
            if (Intrinsics.areEqual("_global.global_", packageName)) {
                resolved = WorkMode.Global.INSTANCE;
            } else {
                Object result;
                try {
                    PackageManager packageManager = applicationContext.getPackageManager();
                    // Throws NameNotFoundException when the package is not installed. The catch
                    // below turns that into a Failure, so a stale session for an uninstalled app
                    // resolves to the global mode.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                    Intrinsics.checkNotNullExpressionValue(applicationInfo, "pm.getApplicationInfo(packageName, 0)");
                    String label = applicationInfo.loadLabel(packageManager).toString();
                    Drawable icon = applicationInfo.loadIcon(packageManager);
                    // Bit 1 is ApplicationInfo.FLAG_SYSTEM.
                    boolean isSystem = (applicationInfo.flags & 1) != 0;
                    Intrinsics.checkNotNullExpressionValue(icon, "loadIcon(pm)");
                    result = new WorkMode.App(label, packageName, isSystem, icon);
                } catch (Throwable e) {
                    result = new Result.Failure(e);
                }
                WorkMode.Global fallback = WorkMode.Global.INSTANCE;
                // At this point result is either an App or a Failure, and only a Failure is
                // swapped for the global mode.
                resolved = (WorkMode) (result instanceof Result.Failure ? fallback : result);
            }
            maybeSession = new Some<>(resolved);
        }
        // The factory is invoked only when maybeSession is None.
        this.workMode = (WorkMode) OptionUtils.getOrElse(maybeSession, DefaultModeFactory.INSTANCE);
        LayoutInflater layoutInflater = getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");
        CoreService service = getCoreService();
        WorkModeSelectLayout anchorView = (WorkModeSelectLayout) this.anchorView$delegate.getValue(this, $$delegatedProperties[3]);
        ApplicationChooser chooser = this.applicationChooser;
        if (chooser == null) {
            Intrinsics.throwUninitializedPropertyAccessException("applicationChooser");
            throw null;
        }
        // The activity is passed both as the context and as the callback, so selections come back
        // to onWorkModeSelected.
        this.workModeChooser = new WorkModeChooser(this, layoutInflater, service, anchorView, chooser, this);
        BottomAppBar bar = getBar();
        bar.setFabAlignmentMode(1);
        bar.replaceMenu(R.menu.menu_dashboard);
        bar.setOnMenuItemClickListener(new MenuClickListener(this, 0));
        getFab().setOnClickListener(new FabClickListener(this));
        // This runs after the chooser exists. Calling it before the construction above would throw
        // inside updateWorkMode.
        updateWorkMode(this.workMode);
    }

    public final void updateWorkMode(WorkMode workMode) {
        // The message is built before the assignment, so this.workMode still holds the previous
        // mode here.
        AppLog.tree.log("WorkMode changed: " + workMode.getTitle() + " -> " + this.workMode, new Object[0]);
        this.workMode = workMode;
        WorkModeChooser chooser = this.workModeChooser;
        if (chooser == null) {
            Intrinsics.throwUninitializedPropertyAccessException("workModeChooser");
            throw null;
        }
        Intrinsics.checkNotNullParameter(workMode, "mode");
        // The global mode shows a fixed drawable and an app mode shows its loaded icon. Any other
        // WorkMode subtype is stored, but the title is left as it was.
        if (Intrinsics.areEqual(workMode, WorkMode.Global.INSTANCE)) {
            chooser.selectLayout.setModeTitle(chooser.context.getDrawable(R.drawable.ic_gavel_24px), workMode.getTitle());
        } else if (workMode instanceof WorkMode.App) {
            chooser.selectLayout.setModeTitle(((WorkMode.App) workMode).icon, workMode.getTitle());
        }
    }

    @Override
    public void onDestroy() {
        this.disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the current state right away, so the FAB is correct before the observable emits.
        getFab().setStatus(getCoreService().getState());
        // Events are delivered on the main thread. With AndroidLifecycleScopeProvider, a
        // subscription made in onResume is disposed at onPause, so repeated resumes do not pile up
        // observers.
        Object proxy = getCoreService().getStateObservable().observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
        Intrinsics.checkNotNullExpressionValue(proxy, "this.`as`(AutoDispose.autoDisposable(provider))");
        ((ObservableSubscribeProxy) proxy).subscribe(new StatusObserver(this));
    }

    public final void clearSession() {
        CleanUp cleanUp = this.cleanUp;
        if (cleanUp == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cleanUp");
            throw null;
        }
        // Empties the stored sessions and resets the cache before the new config is applied.
        cleanUp.sessions.clear();
        cleanUp.cache.reset();
        // The new config carries the current workMode, so the mode must already be updated before
        // this call.
        getCoreService().setConfig(new FiberConfig(this.workMode, 1894, 5450));
    }
}
