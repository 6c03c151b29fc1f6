package me.valbevio.fiber.service;

import unnamed.AppGlideModule;

/**
 * Empty subclass; the base class supplies the behaviour.
 */
public final class FiberGlideModule extends AppGlideModule {
}
