/*
 * Base preference fragment that injects SettingsFragment and wraps its context. Both onAttach
 * overloads build the context wrapper once and run injection once, guarded by contextWrapper and
 * injected. getContext and onGetLayoutInflater hand out the wrapped context, so inflated views see
 * it too, and generatedComponent lazily creates one component manager. Injection happens in
 * onAttach, which the fragment lifecycle calls before onCreate, so whatever the injector sets is
 * in place when SettingsFragment.onCreate runs.
 */
package me.valbevio.fiber.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import me.valbevio.fiber.ui.FiberPreferenceFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import unnamed.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.SettingsFragmentInjector;
import dagger.hilt.internal.Preconditions;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_SettingsFragment extends FiberPreferenceFragment implements GeneratedComponentManager {

    public volatile FragmentComponentManager componentManager;

    public ContextWrapper contextWrapper;

    public boolean hasParentContext;

    public final Object componentLock = new Object();

    public boolean injected = false;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean injectIfAttached = true;
        // A wrapper left from an earlier attach must unwrap to this same activity. A fragment
        // reattached to a different activity fails the check with IllegalStateException.
        if (contextWrapper != null) {
            // Unwrap until the hosting activity is reached
            Context context = contextWrapper;
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            injectIfAttached = context == activity;
        }
        Preconditions.checkState(injectIfAttached, "onAttach called multiple times with different Context! Hilt Fragments should not be retained." );
        initContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        // androidx Fragment.onAttach(Context) calls the Activity overload when a host activity
        // exists, so both overloads run during one attach. The guards in initContextWrapper and
        // inject turn the second pass into a no-op.
        super.onAttach(context);
        initContextWrapper();
        inject();
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get the component-aware wrapper as their context.
        return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            // Double-checked locking on the volatile field creates the manager at most once.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            final Context context = super.getContext();
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            // This flag drives getContext: when it is false and the fragment has no context,
            // getContext returns null.
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        // Only the first call injects; later calls return at once.
        if (!injected) {
            injected = true;
            // Injection targets the concrete fragment, so this base class works only as the
            // superclass of SettingsFragment; any other subclass would throw ClassCastException
            // here.
            SettingsFragment unsafeCasted = (SettingsFragment) this;
            ((SettingsFragmentInjector) generatedComponent()).injectSettingsFragment(unsafeCasted);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with the injection-aware one. SettingsFragment's view model
        // lazy passes no factory, so it ends up using this one.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public Context getContext() {
        // Returns null only when the fragment has no context and the flag is false; otherwise it
        // returns the wrapper, creating it on the first call.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

}
