/*
 * Zero-argument function that always returns the global work mode singleton. The settings screen
 * uses it as the fallback when no session exists.
 */
package me.valbevio.fiber.ui.settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import unnamed.WorkMode;

public final class DefaultWorkMode extends Lambda implements Function0 {
    public static final DefaultWorkMode INSTANCE = new DefaultWorkMode();

    public DefaultWorkMode() {
        super(0);
    }

    @Override
    public Object invoke() {
        return WorkMode.Global.INSTANCE;
    }

}
