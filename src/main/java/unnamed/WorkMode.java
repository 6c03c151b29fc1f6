/*
 * The VPN's routing target is modelled as a sealed pair of types: the shared Global instance,
 * which is also DEFAULT, and an App built for each installed app. Both types answer getLabel and
 * getPackageName. The final getTitle and getAppName just return getLabel, so a subclass sets all
 * three through one method. Global reports the fixed package name "_global.global_", which lets it
 * be stored and looked up like an app's package.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * What the VPN routes: every app (Global) or one installed app.
 */
public abstract sealed class WorkMode permits WorkMode.Global, WorkMode.App {
    /**
     * DEFAULT is the same object as Global.INSTANCE, so a reference check against either one
     * identifies the global mode.
     */
    public static final WorkMode DEFAULT = Global.INSTANCE;

    public abstract String getLabel();

    public abstract String getPackageName();

    public final String getTitle() {
        return getLabel();
    }

    public final String getAppName() {
        return getLabel();
    }

    public static final class Global extends WorkMode {
        public static final Global INSTANCE = new Global();

        @Override
        public String getLabel() {
            return "All apps";
        }

        @Override
        public String getPackageName() {
            return "_global.global_";
        }

        @Override
        public String toString() {
            return "Global";
        }
    }

    /**
     * App holds the label, package name, system flag and icon exactly as given, and nothing is
     * checked; the tests pass a null icon. equals is not overridden, so two Apps for the same
     * package are different to equals, and callers should compare getPackageName instead.
     */
    public static final class App extends WorkMode {
        public final String label;
        public final String packageName;
        public final boolean isSystem;
        public final Drawable icon;

        public App(String label, String packageName, boolean isSystem, Drawable icon) {
            this.label = label;
            this.packageName = packageName;
            this.isSystem = isSystem;
            this.icon = icon;
        }

        @Override
        public String getLabel() {
            return label;
        }

        @Override
        public String getPackageName() {
            return packageName;
        }

        @Override
        public String toString() {
            return "App(" + label + ", " + packageName + ")";
        }
    }
}
