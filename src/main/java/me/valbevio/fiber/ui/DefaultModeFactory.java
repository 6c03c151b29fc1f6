package me.valbevio.fiber.ui;

import unnamed.LambdaBase;
import unnamed.Producer;
import unnamed.WorkMode;

// Supplies the global work mode when no session mode is available.
public final class DefaultModeFactory extends LambdaBase implements Producer {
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
