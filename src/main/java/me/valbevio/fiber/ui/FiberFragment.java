package me.valbevio.fiber.ui;

import androidx.fragment.app.Fragment;

import unnamed.ComponentHolder;
import unnamed.ComponentProvider;
import unnamed.FiberComponent;
import unnamed.Functions;
import unnamed.LambdaBase;
import unnamed.LazyValue;
import unnamed.Producer;

/**
 * Fragment version of the lazy component access; the holder is created on the first call to
 * component().
 */
public abstract class FiberFragment extends Fragment implements ComponentProvider {
    public final LazyValue componentLazy;

    public FiberFragment() {
        final class ComponentHolderFactory extends LambdaBase implements Producer {
            @Override
            public Object invoke() {
                return ComponentHolder.from(FiberFragment.this);
            }

            ComponentHolderFactory() {
                super(0);
            }
        }
        // Lazy, so the fragment is not queried before it is attached.
        this.componentLazy = Functions.lazy(new ComponentHolderFactory());
    }

    @Override
    public FiberComponent component() {
        return ((ComponentHolder) this.componentLazy.getValue()).component();
    }
}
