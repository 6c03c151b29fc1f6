/*
 * AppGlideModule subclass with no overrides, so Glide keeps its base settings.
 */
package me.valbevio.fiber.service;

import com.bumptech.glide.module.AppGlideModule;

public final class FiberGlideModule extends AppGlideModule {
}
