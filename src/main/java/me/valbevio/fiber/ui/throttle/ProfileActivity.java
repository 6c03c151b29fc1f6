/*
 * Shows one throttle profile's name and figures. start formats the figures before launching, so
 * the screen only copies two strings from its intent into its views.
 */
package me.valbevio.fiber.ui.throttle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import me.valbevio.fiber.R;

import unnamed.ThrottleProfile;

/**
 * The detail of one profile: its name and figures, handed over in the intent.
 */
public final class ProfileActivity extends Hilt_ProfileActivity {
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_FIGURES = "figures";

    /**
     * Fills the profile_figures string resource with download bandwidth, upload bandwidth, latency
     * and DNS delay, in that argument order.
     */
    public static String figures(Context context, ThrottleProfile profile) {
        return context.getString(R.string.profile_figures, profile.downloadBandwidth, profile.uploadBandwidth, profile.latency, profile.dnsDelay);
    }

    public static void start(Context context, ThrottleProfile profile) {
        // Only two strings go into the intent; the profile object itself is not put in it.
        context.startActivity(new Intent(context, ProfileActivity.class).putExtra(EXTRA_NAME, profile.getName()).putExtra(EXTRA_FIGURES, figures(context, profile)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_profile_detail);
        ((TextView) findViewById(R.id.profile_name)).setText(getIntent().getStringExtra(EXTRA_NAME));
        ((TextView) findViewById(R.id.profile_figures)).setText(getIntent().getStringExtra(EXTRA_FIGURES));
    }
}
