package unnamed;

import android.content.Context;

@Deprecated
public interface ContextConfigurer {
    /**
     * Receives the context together with the host and registry to configure.
     */
    void configure(Context context, ComponentHost host, ComponentRegistry registry);
}
