/*
 * Lists the apps that have a launcher activity, one entry per package, sorted by label without
 * regard to case.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The installed apps that have a launcher entry, by label, each once.
 */
public final class ApplicationChooser {
    public final Context context;

    public ApplicationChooser(Context context) {
        this.context = context;
    }

    public List<WorkMode.App> getApps() {
        PackageManager packageManager = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Keyed by package name, so an app with several launcher activities appears once; a later
        // put replaces the earlier entry.
        Map<String, WorkMode.App> apps = new LinkedHashMap<>();
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(launcher, 0)) {
            ApplicationInfo info = resolveInfo.activityInfo.applicationInfo;
            apps.put(info.packageName, new WorkMode.App(info.loadLabel(packageManager).toString(), info.packageName,
                    (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0, info.loadIcon(packageManager)));
        }
        List<WorkMode.App> sorted = new ArrayList<>(apps.values());
        // Ignoring case, labels Mail and maps sort as Mail, then maps.
        sorted.sort((first, second) -> first.label.compareToIgnoreCase(second.label));
        return sorted;
    }
}
