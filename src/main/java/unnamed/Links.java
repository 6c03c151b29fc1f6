package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class Links {
    /**
     * Opens the page in an app that views it; throws ActivityNotFoundException when there is none.
     */
    public static void open(Context context, String url) {
        // Uri.parse checks nothing, so any string builds an intent.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
