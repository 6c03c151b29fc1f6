/*
 * Robolectric smoke test for the launch screen. It asks the package manager for the launcher
 * activity instead of naming it, drives that activity through setup, then drains the main looper
 * so posted work settles. It walks the visible view tree into a text description and checks the
 * title, the title's leading drawable, the five bottom-bar menu items and the start button's
 * label. Finally it draws the decor view with native graphics into a bitmap and writes it out.
 */
package me.valbevio.fiber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.io.File;
import java.io.FileOutputStream;

import me.valbevio.fiber.widget.StartingButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would (the Application, then the manifest's launcher activity),
 * prints what the screen shows and saves it as target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    @Test
    public void start() throws Exception {
        // Fails early if the manifest's Application class is not the one created, since everything
        // below is reached through it.
        assertTrue(RuntimeEnvironment.getApplication() instanceof FiberApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("me.valbevio.fiber");
        // Class.forName turns the launcher component's name into an Activity class; setup() takes
        // it through create, start, postCreate, resume and visible.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Runs the tasks queued on the main looper during setup, so the views show their settled
        // text before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        StringBuilder screen = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        describe(decor, screen);
        Menu menu = ((BottomAppBar) activity.findViewById(R.id.bottom_app_bar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            screen.append("  menu: ").append(menu.getItem(i).getTitle()).append('\n');
        }
        System.out.println(screen);

        TextView title = activity.findViewById(R.id.title);
        assertEquals("All apps", title.getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable, and the shadow reports which
        // resource it was inflated from.
        assertEquals(R.drawable.ic_gavel_24px, shadowOf(title.getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals(5, menu.size());
        assertEquals("Start", activity.findViewById(R.id.fab).getContentDescription());

        // The bitmap matches the decor view's laid-out size, and the class's NATIVE graphics mode
        // makes draw put real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The output folder can be changed with the screenshot.dir system property, and mkdirs
        // creates it when it is missing; compress returns false on failure, which the assert turns
        // into a test failure.
        File png = new File(System.getProperty("screenshot.dir", "target/screenshots"), "start.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("screenshot " + png + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
    }

    /**
     * Depth-first walk that drops any view that is not VISIBLE, together with its whole subtree. A
     * TextView with text adds a text line; otherwise a StartingButton adds its content
     * description. An empty TextView adds nothing, but its children, if it has any, are still
     * visited.
     */
    private static void describe(View view, StringBuilder screen) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append("  text: ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof StartingButton) {
            screen.append("  start button: ").append(view.getContentDescription()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
