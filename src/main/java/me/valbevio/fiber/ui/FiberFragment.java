/*
 * Fragment base that implements ComponentProvider. A ComponentHolder is resolved from this
 * fragment once, on the first component() call, and every call returns that holder's component.
 */
package me.valbevio.fiber.ui;

import androidx.fragment.app.Fragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import unnamed.ComponentHolder;
import unnamed.ComponentProvider;
import unnamed.FiberComponent;

public abstract class FiberFragment extends Fragment implements ComponentProvider {
    public final Lazy componentLazy;

    public FiberFragment() {
        final class ComponentHolderFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return ComponentHolder.from(FiberFragment.this);
            }

            ComponentHolderFactory() {
                super(0);
            }
        }
        // Deferred because a freshly constructed fragment has no host yet to resolve against.
        this.componentLazy = LazyKt.lazy(new ComponentHolderFactory());
    }

    @Override
    public FiberComponent component() {
        return ((ComponentHolder) this.componentLazy.getValue()).component();
    }
}
