/*
 * Settings screen. onCreate sets the layout, wires the toolbar's navigation to finish the activity
 * and sets a fixed title string. On first creation only, it places a new SettingsFragment into the
 * preferences container. The toolbar comes from a view delegate read with PROPERTIES[0] after
 * setContentView.
 */
package me.valbevio.fiber.ui.settings;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import java.util.Objects;

import me.valbevio.fiber.R;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.properties.ReadOnlyProperty;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty1;
import unnamed.ToolbarUtils;
import kotlin.Unit;
import unnamed.ViewBindings;

public final class SettingsActivity extends Hilt_SettingsActivity {

    public final ReadOnlyProperty toolBar$delegate;

    public SettingsActivity() {
        super();
        this.toolBar$delegate = ViewBindings.bindView(this, R.id.toolbar, null, 2);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);
        ToolbarUtils.setupNavigation((Toolbar) toolBar$delegate.getValue(this, PROPERTIES[0]), new FinishAction());
        ((Toolbar) toolBar$delegate.getValue(this, PROPERTIES[0])).setTitle("设置");

        // After recreation the fragment manager restores the existing fragment; replacing it again
        // would throw away the restored fragment and its state in favour of a fresh one.
        if (bundle != null) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(R.id.preferences_container, new SettingsFragment());
        fragmentTransaction.commit();
    }

    /**
     * Holds the toolbar property reference that is passed to the delegate's getValue.
     */
    public static final KProperty[] PROPERTIES;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl toolbarProperty = new PropertyReference1Impl(SettingsActivity.class, "toolBar", "getToolBar()Landroidx/appcompat/widget/Toolbar;", 0);
        KProperty1 factory = Reflection.property1(toolbarProperty);
        Objects.requireNonNull(factory);
        properties[0] = toolbarProperty;
        PROPERTIES = properties;
    }

    private final class FinishAction extends Lambda implements Function0 {
        FinishAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            finish();
            return Unit.INSTANCE;
        }
    }

}
