/*
 * Hosts the Capacitor web app, registering the QuaviFenSettings plugin before the bridge is built
 * and checking Google Play Services on create and on every resume. The playServicesPromptShown
 * flag stops the check from prompting over and over: it is set before any prompt, and only
 * cancelling the resolution dialog clears it.
 */
package com.quavifen.app;

import android.os.Bundle;
import android.widget.Toast;

import com.getcapacitor.BridgeActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class MainActivity extends BridgeActivity {
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9107;
    private boolean playServicesPromptShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Plugins must be registered before super.onCreate builds the Capacitor bridge, or the web
        // layer cannot reach QuaviFenSettings.
        registerPlugin(QuaviFenSettingsPlugin.class);
        super.onCreate(savedInstanceState);
        ensureGooglePlayServices();
    }

    @Override
    public void onResume() {
        super.onResume();
        ensureGooglePlayServices();
    }

    private void ensureGooglePlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int playServicesStatus = apiAvailability.isGooglePlayServicesAvailable(this);

        // Once the flag is set, later resumes return here even while Play Services is still
        // unavailable.
        if (playServicesStatus == ConnectionResult.SUCCESS || playServicesPromptShown) {
            return;
        }

        // The flag is set before the dialog opens, so the onResume that follows the dialog's
        // dismissal does not open it again.
        playServicesPromptShown = true;

        if (apiAvailability.isUserResolvableError(playServicesStatus)) {
            // The cancel listener clears the flag, so the next resume checks again and can offer
            // the dialog again.
            apiAvailability.showErrorDialogFragment(
                this,
                playServicesStatus,
                PLAY_SERVICES_RESOLUTION_REQUEST,
                dialog -> playServicesPromptShown = false
            );
            return;
        }

        // For errors the user cannot resolve, only this toast is shown, and the flag stays set, so
        // it appears at most once per activity instance.
        Toast.makeText(
            this,
            "Google Play Services is required for QuaviFen notifications.",
            Toast.LENGTH_LONG
        ).show();
    }
}
