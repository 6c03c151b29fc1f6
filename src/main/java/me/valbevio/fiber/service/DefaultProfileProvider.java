/*
 * Zero-argument function that returns ThrottleProfile.NO_THROTTLING. FiberVpnService2 uses its
 * single INSTANCE as the fallback when there is no current throttle profile.
 */
package me.valbevio.fiber.service;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import unnamed.ThrottleProfile;

public final class DefaultProfileProvider extends Lambda<ThrottleProfile> implements Function0<ThrottleProfile> {

    public static final DefaultProfileProvider INSTANCE = new DefaultProfileProvider();

    public DefaultProfileProvider() {
        super(0);
    }

    @Override
    public ThrottleProfile invoke() {
        return ThrottleProfile.NO_THROTTLING;
    }
}
