/*
 * Zero-argument function that returns the fragment given at construction. It serves as the owner
 * producer whose view model store the billing view model lazy reads.
 */
package me.valbevio.fiber.ui.settings;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {

    public final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return fragment;
    }
}
