package me.valbevio.fiber.ui;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.ComponentHolder;
import unnamed.ComponentProvider;
import unnamed.FiberComponent;
import unnamed.Functions;
import unnamed.LambdaBase;
import unnamed.LazyValue;
import unnamed.Producer;

/**
 * Base activity that builds its component holder lazily on first use of component(), not during
 * construction.
 */
public abstract class FiberActivity extends AppCompatActivity implements ComponentProvider {
    public final LazyValue componentLazy;

    public FiberActivity() {
        final class ComponentHolderFactory extends LambdaBase implements Producer {
            @Override
            public Object invoke() {
                return ComponentHolder.from(FiberActivity.this);
            }

            ComponentHolderFactory() {
                super(0);
            }
        }
        // Deferred so the holder is not created while the activity is still being constructed.
        this.componentLazy = Functions.lazy(new ComponentHolderFactory());
    }

    @Override
    public FiberComponent component() {
        return ((ComponentHolder) this.componentLazy.getValue()).component();
    }
}
