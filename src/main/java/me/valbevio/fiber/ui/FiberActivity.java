/*
 * Gives activities a dependency component through ComponentProvider. The component holder is
 * looked up from this activity only on the first call to component(), and that holder is reused
 * for every later call.
 */
package me.valbevio.fiber.ui;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import unnamed.ComponentHolder;
import unnamed.ComponentProvider;
import unnamed.FiberComponent;

public abstract class FiberActivity extends AppCompatActivity implements ComponentProvider {
    public final Lazy componentLazy;

    public FiberActivity() {
        final class ComponentHolderFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return ComponentHolder.from(FiberActivity.this);
            }

            ComponentHolderFactory() {
                super(0);
            }
        }
        // Created lazily because the activity is not yet attached to a context while its
        // constructor runs.
        this.componentLazy = LazyKt.lazy(new ComponentHolderFactory());
    }

    @Override
    public FiberComponent component() {
        return ((ComponentHolder) this.componentLazy.getValue()).component();
    }
}
