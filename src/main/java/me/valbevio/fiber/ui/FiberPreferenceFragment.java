package me.valbevio.fiber.ui;

import androidx.preference.PreferenceFragmentCompat;

import unnamed.ComponentHolder;
import unnamed.ComponentProvider;
import unnamed.FiberComponent;
import unnamed.Functions;
import unnamed.LambdaBase;
import unnamed.LazyValue;
import unnamed.Producer;

/**
 * Preference screen base that creates its component holder lazily on the first call to
 * component(), like the other bases.
 */
public abstract class FiberPreferenceFragment extends PreferenceFragmentCompat implements ComponentProvider {
    public final LazyValue componentLazy;

    public FiberPreferenceFragment() {
        final class ComponentHolderFactory extends LambdaBase implements Producer {
            @Override
            public Object invoke() {
                return ComponentHolder.from(FiberPreferenceFragment.this);
            }

            ComponentHolderFactory() {
                super(0);
            }
        }
        // The holder is resolved from this fragment only when component() is first called.
        this.componentLazy = Functions.lazy(new ComponentHolderFactory());
    }

    @Override
    public FiberComponent component() {
        return ((ComponentHolder) this.componentLazy.getValue()).component();
    }
}
