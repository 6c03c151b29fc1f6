package unnamed;

import android.app.Activity;
import android.view.View;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * Views of an activity bound by id, looked up on first read and kept.
 */
public final class ViewBindings {
    /**
     * The third and fourth arguments are the unused finder and the defaults mask of the call.
     */
    public static <V extends View> ReadOnlyProperty<Object, V> bindView(Activity activity, int id, Object finder, int mask) {
        return new ReadOnlyProperty<Object, V>() {
            private V view;

            @Override
            public V getValue(Object thisRef, KProperty<?> property) {
                // A found view is kept; null is not cached, so each read looks again and then
                // throws, naming the id and property.
                if (view == null) {
                    // Finds nothing until the activity's content view is set.
                    view = activity.findViewById(id);
                    if (view == null) {
                        throw new IllegalStateException("View ID " + id + " for '" + property.getName() + "' not found.");
                    }
                }
                return view;
            }
        };
    }
}
