/*
 * Preference screen for settings. onCreatePreferences inflates the preference tree, sets a version
 * summary and subscribes to the billing view model's purchases. onPreferenceTreeClick dispatches
 * on the preference key: it opens the license or policy pages, starts a donation purchase flow or
 * writes a feedback email. The billing view model comes lazily from this fragment's own store,
 * using the factory that Hilt_SettingsFragment supplies. The work mode is resolved from the
 * current session on first use and then reused.
 */
package me.valbevio.fiber.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import me.valbevio.fiber.R;
import me.valbevio.fiber.core.billing.BillingService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import unnamed.DonateErrorHandler;
import androidx.fragment.app.FragmentViewModelLazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.LaunchPurchaseFunction;
import kotlin.Lazy;
import unnamed.Links;
import unnamed.None;
import com.uber.autodispose.ObservableSubscribeProxy;
import unnamed.Option;
import unnamed.OptionUtils;
import unnamed.PurchasesErrorHandler;
import kotlin.jvm.internal.Reflection;
import unnamed.Result;
import unnamed.SessionInfo;
import unnamed.SessionManager;
import unnamed.SettingsFragmentConsumer;
import unnamed.Some;
import kotlin.NoWhenBranchMatchedException;
import kotlin.LazyKt;
import unnamed.WorkMode;

public final class SettingsFragment extends Hilt_SettingsFragment {

    public static final int ZERO;

    public final Lazy billingViewModelLazy;
    public BillingService billingService;
    public SessionManager sessionManager;
    public final Lazy workMode;

    static {
        ZERO = 0;
    }

    public SettingsFragment() {
        super();
        FragmentProvider ownerProducer = new FragmentProvider(this);
        // The owner producer returns this fragment and the supplier reads its ViewModelStore. The
        // null factory argument means the fragment's default factory, which Hilt_SettingsFragment
        // overrides.
        this.billingViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BillingViewModel.class), new ViewModelStoreSupplier(ownerProducer),  null);
        // LazyKt.lazy computes the value once on the first getValue and caches it, so a session
        // change after the first feedback click is not reflected.
        this.workMode = LazyKt.lazy(new WorkModeLoader());
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String str) {
        PreferenceManager preferenceManager = getPreferenceManager();
        // A null manager means the fragment has not yet been through super.onCreate.
        if (preferenceManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        // Inflate the preference hierarchy and install the requested screen as root
        Context context = getContext();
        Preference inflated;
        inflated = preferenceManager.inflateFromResource(context, R.xml.preferences, null);
        PreferenceScreen rootScreen = (PreferenceScreen) inflated;
        Preference preference = rootScreen;
        if (str != null) {
            // Looks up a sub-screen by key. A missing key gives null, which also fails the
            // PreferenceScreen check below.
            preference = rootScreen.findPreference(str);
            if (!(preference instanceof PreferenceScreen)) {
                throw new IllegalArgumentException("Preference object with key " + str + " is not a PreferenceScreen");
            }
        }
        PreferenceScreen preferenceScreen = (PreferenceScreen) preference;
        // The root is swapped only when it differs; the old screen is detached first.
        // A bind message is posted only when ready and none is pending, so repeated changes
        // make a single rebind.
        setPreferenceScreen(preferenceScreen);
        // findPreference returns null when the inflated tree has no version key, and the summary
        // is then skipped.
        Preference versionPreference = findPreference("version");
        if (versionPreference != null) {
            versionPreference.setSummary("1.2.3(1020300)");
        }
        // Purchase lists arrive on the main thread at SettingsFragmentConsumer with argument 1,
        // and errors go to PurchasesErrorHandler. The subscription is disposed by this fragment's
        // lifecycle scope.
        Object as = getBillingViewModel().purchases
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
        ((ObservableSubscribeProxy) as).subscribe(new SettingsFragmentConsumer(this, 1), PurchasesErrorHandler.INSTANCE);
    }


    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        String k = preference.getKey();
        if (k != null) {
            // Keys are matched by hash code and then confirmed with equals, so a different key
            // with a colliding hash falls through. A null or unmatched key goes straight to the
            // super call.
            int hashCode = k.hashCode();
            if (hashCode != -1897773476) {
                if (hashCode != -1530024704) {
                    if (hashCode != -1326167441) {
                        if (hashCode != -231550098) {
                            if (hashCode == 874513490 && k.equals("licenses")) {
                                FragmentActivity activity = getActivity();
                                if (activity != null) {
                                    // With no app to open the link, ActivityNotFoundException is
                                    // swallowed and the click does nothing. With no attached
                                    // activity, nothing is opened.
                                    try {
                                        Links.open(activity, "https://pages.example/open-source-licenses");
                                    } catch (ActivityNotFoundException unused) {
                                    }
                                }
                            }
                        } else if (k.equals("private_policy")) {
                            FragmentActivity activity2 = getActivity();
                            if (activity2 != null) {
                                try {
                                    Links.open(activity2, "https://pages.example/private-policy");
                                } catch (ActivityNotFoundException unused2) {
                                }
                            }
                        }
                    } else if (k.equals("donate")) {
                        // Each click maps the billing client connection to a purchase launch for
                        // the given product id with argument 1. Results go to
                        // SettingsFragmentConsumer with argument 0 and errors to
                        // DonateErrorHandler, disposed with the fragment's lifecycle scope.
                        Object as = this.getBillingViewModel().billingService.clientConnection
                                .map(new LaunchPurchaseFunction("buy_me_a_coffee", 1))
                                .observeOn(AndroidSchedulers.mainThread())
                                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
                        ObservableSubscribeProxy proxy = (ObservableSubscribeProxy) as;
                        proxy.subscribe(new SettingsFragmentConsumer(this, 0), DonateErrorHandler.INSTANCE);
                    }
                } else {
                    // No action is bound to this entry
                    k.equals("how_fiber_works");
                }
            } else if (k.equals("send_feedback")) {
                FragmentActivity activity3 = getActivity();
                if (activity3 != null) {
                    // The first use resolves the work mode through WorkModeLoader; later clicks
                    // reuse that value.
                    WorkMode mode = (WorkMode) workMode.getValue();
                    Intrinsics.checkNotNullParameter(mode, "workMode");
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    StringBuilder sb = new StringBuilder();

                    String workmodeStr;
                    // Global mode prints as GlobalMode and an app mode as label(package), so label
                    // Notes with package a.b.notes gives Notes(a.b.notes). Any other WorkMode
                    // subtype throws NoWhenBranchMatchedException.
                    if (Intrinsics.areEqual(mode, WorkMode.Global.INSTANCE)) {
                        workmodeStr = "GlobalMode";
                    } else {
                        if (!(mode instanceof WorkMode.App)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        workmodeStr = mode.getLabel() + '(' + mode.getPackageName() + ')';
                    }

                    // The text is a divider line followed by App, Version and Mode lines; only the
                    // Mode line depends on the session.
                    sb.append("-------------------------------------------------------\n");
                    sb.append("App:     ");
                    sb.append("me.valbevio.throttly");
                    sb.append('\n');
                    sb.append("Version: ");
                    sb.append("1.2.3");
                    sb.append('(');
                    sb.append("1020300");
                    sb.append(')');
                    sb.append('\n');
                    sb.append("Mode:");
                    sb.append("    ");
                    sb.append(workmodeStr);
                    String message = sb.toString();

                    // A SENDTO intent with a mailto: URI is answered only by email apps. With none
                    // installed, the exception is swallowed and nothing happens.
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@mail.example"});
                    intent.putExtra("android.intent.extra.TEXT", message);
                    try {
                        activity3.startActivity(intent);
                    } catch (ActivityNotFoundException unused3) {
                    }
                }
            }
        }
        // The super call runs for every key, so default preference handling still applies after
        // these actions.
        return super.onPreferenceTreeClick(preference);
    }



    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // billingService must already be set by injection in onAttach, which comes before
        // onCreate. The observer is added after super.onCreate, and that call has already run
        // onCreatePreferences and its purchases subscription.
        getLifecycle().addObserver(this.billingService);
    }

    public final BillingViewModel getBillingViewModel() {
        // The first call creates or fetches the view model from this fragment's store; later calls
        // return the same instance.
        return (BillingViewModel) billingViewModelLazy.getValue();
    }


    private final class WorkModeLoader extends Lambda implements Function0 {

        WorkModeLoader() {
            super(0);
        }

        @Override
        public Object invoke() {
            // None falls through to getOrElse and yields the default global mode. Some holds
            // session info whose package name is turned into a WorkMode and rewrapped as Some.
            Option session = sessionManager.getSessionFlow();
            if (!(session instanceof None)) {
                if (!(session instanceof Some)) {
                    throw new NoWhenBranchMatchedException();
                }
                SessionInfo workData = (SessionInfo) ((Some) session).value;
                Context context = getContext();
                // Requires an attached fragment: a null context throws NullPointerException here.
                Intrinsics.checkNotNull(context);
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "context!!.applicationContext");
                String pkgName = workData.packageName;
                Intrinsics.checkNotNullParameter(applicationContext, "context");
                Intrinsics.checkNotNullParameter(pkgName, "packageName");

                WorkMode mode;
                // The global pseudo package stands for the global work mode
                if (Intrinsics.areEqual("_global.global_", pkgName)) {
                    mode = WorkMode.Global.INSTANCE;
                } else {
                    Object result;
                    try {
                        PackageManager packageManager = applicationContext.getPackageManager();
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkgName, 0);
                        Intrinsics.checkNotNullExpressionValue(applicationInfo, "pm.getApplicationInfo(packageName, 0)");
                        String label = applicationInfo.loadLabel(packageManager).toString();
                        Drawable icon = applicationInfo.loadIcon(packageManager);
                        // Bit 1 of ApplicationInfo.flags is FLAG_SYSTEM, which marks a system app.
                        boolean isSystemApp = (applicationInfo.flags & 1) != 0;
                        Intrinsics.checkNotNullExpressionValue(icon, "loadIcon(pm)");
                        result = new WorkMode.App(label, pkgName, isSystemApp, icon);
                    } catch (Throwable e) {
                        // Any failure, such as NameNotFoundException for a package that is not
                        // installed, becomes a Result.Failure.
                        result = new Result.Failure(e);
                    }
                    // A failed lookup falls back to global mode instead of passing the error on.
                    mode = (WorkMode) (result instanceof Result.Failure ? WorkMode.Global.INSTANCE : result);
                }
                session = new Some<>(mode);
            }

            return (WorkMode) OptionUtils.getOrElse(session, DefaultWorkMode.INSTANCE);
        }
    }

}
