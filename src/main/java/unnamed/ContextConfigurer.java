/*
 * Deprecated hook that receives an Android Context, a Glide instance and its Registry.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

@Deprecated
public interface ContextConfigurer {
    void configure(Context context, Glide host, Registry registry);
}
