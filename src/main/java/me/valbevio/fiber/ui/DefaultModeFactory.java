package me.valbevio.fiber.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import unnamed.WorkMode;

// Supplies the global work mode when no session mode is available.
public final class DefaultModeFactory extends Lambda implements Function0 {
    /**
     * Shared instance; it has no state, so one instance is enough.
     */
    public static final DefaultModeFactory INSTANCE = new DefaultModeFactory();

    public DefaultModeFactory() {
        super(0);
    }

    @Override
    public final WorkMode invoke() {
        return WorkMode.Global.INSTANCE;
    }
}
