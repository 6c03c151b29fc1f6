package me.valbevio.fiber.ui.throttle;

/**
 * The fragment that Hilt_ThrottleFragment is the base of; it adds nothing.
 */
public final class ThrottleFragment extends Hilt_ThrottleFragment {
}
