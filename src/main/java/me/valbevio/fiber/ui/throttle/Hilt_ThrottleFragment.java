/*
 * Gives the fragment a component context. On attach it wraps the host context once, rejects
 * reattachment to a different activity, and injects the fragment once through the component of a
 * lazily created FragmentComponentManager. getContext and onGetLayoutInflater hand out that
 * wrapped context instead of the raw host context, so views and callers see it. View models come
 * from the library's fragment factory layered over the default one.
 */
package me.valbevio.fiber.ui.throttle;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import me.valbevio.fiber.ui.FiberFragment;

import unnamed.FragmentComponentManager;
import unnamed.ThrottleFragmentInjector;

public abstract class Hilt_ThrottleFragment extends FiberFragment implements GeneratedComponentManager {
  public ContextWrapper contextWrapper;

  public boolean hasBaseContext;

  public volatile FragmentComponentManager component;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    boolean isSameActivity = true;
    Context context = contextWrapper;
    if (context != null) {
      // Unwrap down to the activity behind the stored context
      while (context instanceof ContextWrapper && !(context instanceof Activity)) {
        context = ((ContextWrapper) context).getBaseContext();
      }
      if (context != activity) {
        isSameActivity = false;
      }
    }
    // Throws IllegalArgumentException when the stored wrapper unwraps to a different activity. On
    // the first attach the wrapper is still null, so the check passes.
    Preconditions.checkArgument(
          isSameActivity,
          "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectOnce();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The platform's onAttach(Context) also calls onAttach(Activity) when there is a host
    // activity, so both overloads may run for one attach. The guards in initContext and injectOnce
    // turn the repeat into a no-op.
    initContext();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    if (component == null) {
      synchronized (componentLock) {
        if (component == null) {
          component = new FragmentComponentManager(this);
        }
      }
    }
    return component.generatedComponent();
  }

  public final void initContext() {
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // When the library's getContext fix is disabled, this flag makes getContext keep returning
      // the wrapper even after the host context is gone.
      hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void injectOnce() {
    if (!injected) {
      // Set before injecting, so a nested call made during inject cannot inject twice. This object
      // must be a ThrottleFragment, or the cast throws ClassCastException.
      injected = true;
      ((ThrottleFragmentInjector) generatedComponent()).inject(((ThrottleFragment) this));
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !hasBaseContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
