/*
 * A floating action button that mirrors the VPN service state. setStatus stores the state for
 * callers to read back, and picks a tint, an icon, a spoken description and whether taps are
 * accepted.
 */
package me.valbevio.fiber.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.valbevio.fiber.R;
import me.valbevio.fiber.service.CoreService;

/**
 * The start button: its colour, icon and description follow the VPN's state; it takes taps only
 * when idle or running.
 */
public final class StartingButton extends FloatingActionButton {
    public CoreService.ServiceState status;

    public StartingButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Every new button shows the idle look until its owner reports a state.
        setStatus(CoreService.ServiceState.IDLE);
    }

    public void setStatus(CoreService.ServiceState status) {
        this.status = status;
        int color;
        String description;
        // Any state not listed here falls to the default branch and gets the idle tint and the
        // Start description.
        switch (status) {
            case STARTING:
                color = R.color.fab_starting;
                description = "Starting";
                break;
            case RUNNING:
                color = R.color.fab_running;
                description = "Stop";
                break;
            case STOPPING:
                color = R.color.fab_stopping;
                description = "Stopping";
                break;
            default:
                color = R.color.fab_idle;
                description = "Start";
        }
        setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(color)));
        // IDLE and STARTING show the start icon; every other state shows the stop icon.
        setImageResource(status == CoreService.ServiceState.IDLE || status == CoreService.ServiceState.STARTING ? R.drawable.ic_start : R.drawable.ic_stop);
        setContentDescription(description);
        // Only IDLE and RUNNING enable the button, so it ignores taps while STARTING or STOPPING.
        setEnabled(status == CoreService.ServiceState.IDLE || status == CoreService.ServiceState.RUNNING);
    }
}
