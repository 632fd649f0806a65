/*
 * Gives the web layer one method that opens this app's permission manager screen. If that screen
 * cannot be launched, it falls back to the app details settings screen, and it rejects the call
 * only when both launches fail.
 */
package com.quavifen.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "QuaviFenSettings")
public class QuaviFenSettingsPlugin extends Plugin {
    @PluginMethod
    public void openMicrophonePermissionSettings(PluginCall call) {
        String packageName = getContext().getPackageName();
        Intent permissionManagerIntent = new Intent("android.intent.action.MANAGE_APP_PERMISSIONS");
        permissionManagerIntent.putExtra("android.intent.extra.PACKAGE_NAME", packageName);

        try {
            getActivity().startActivity(permissionManagerIntent);
            call.resolve();
            // Returning here skips the fallback, so the call is resolved exactly once.
            return;
        } catch (ActivityNotFoundException | SecurityException ignored) {
            // Fall back to the generic app details screen below.
        }

        // The details screen takes the target app as a "package:<name>" URI rather than an extra.
        Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", packageName, null));

        try {
            getActivity().startActivity(appSettingsIntent);
            call.resolve();
        } catch (ActivityNotFoundException | SecurityException error) {
            // The second failure's exception is attached to the rejection. The first failure is
            // dropped.
            call.reject("Unable to open QuaviFen app settings", null, error);
        }
    }
}
