package me.valbevio.fiber.service;

import unnamed.Function0;
import unnamed.Lambda;
import unnamed.ThrottleProfile;

/**
 * Fallback used when no profile is selected; always returns the no-throttling profile.
 */
public final class DefaultProfileProvider extends Lambda implements Function0<ThrottleProfile> {

    public static final DefaultProfileProvider INSTANCE = new DefaultProfileProvider();

    public DefaultProfileProvider() {
        super(0);
    }

    @Override
    public ThrottleProfile invoke() {
        ThrottleProfile.Companion companion = ThrottleProfile.Companion;
        return ThrottleProfile.NO_THROTTLING;
    }
}
