/*
 * Preference-screen base with the same lazy component lookup as the other bases. The first
 * component() call resolves a ComponentHolder from this fragment, and later calls reuse it to
 * return the FiberComponent.
 */
package me.valbevio.fiber.ui;

import androidx.preference.PreferenceFragmentCompat;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import unnamed.ComponentHolder;
import unnamed.ComponentProvider;
import unnamed.FiberComponent;

public abstract class FiberPreferenceFragment extends PreferenceFragmentCompat implements ComponentProvider {
    public final Lazy componentLazy;

    public FiberPreferenceFragment() {
        final class ComponentHolderFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return ComponentHolder.from(FiberPreferenceFragment.this);
            }

            ComponentHolderFactory() {
                super(0);
            }
        }
        // Lazy, so that constructing the fragment never touches the holder before the fragment is
        // attached.
        this.componentLazy = LazyKt.lazy(new ComponentHolderFactory());
    }

    @Override
    public FiberComponent component() {
        return ((ComponentHolder) this.componentLazy.getValue()).component();
    }
}
