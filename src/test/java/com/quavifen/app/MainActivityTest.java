/*
 * Robolectric tests for MainActivity, each built through start(), which registers a fake current
 * WebView package before the activity is set up. One test expects the Capacitor bridge to hold the
 * settings plugin and to have loaded the app URL. Another expects a Play Services dialog to
 * reappear on resume after each dismissal, and a toast in its place once an update session for the
 * services package exists. The settings test posts a plugin call through the JavaScript interface
 * and checks which settings screen is started.
 */
package com.quavifen.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import com.getcapacitor.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The WebView package is set before building because the bridge reads it during setup(), which
     * drives the activity through create, start and resume.
     */
    private static ActivityController<MainActivity> start() {
        var webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        webView.versionName = "120";
        ShadowWebView.setCurrentWebViewPackage(webView);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void startsWithBridgeAndPlugin() throws Exception {
        var bridge = start().get().getBridge();
        assertTrue(bridge.getPlugin("QuaviFenSettings").getInstance() instanceof QuaviFenSettingsPlugin);
        assertEquals(bridge.getAppUrl(), shadowOf(bridge.getWebView()).getLastLoadedUrl());
        // Throws, and so fails the test, if index.html is not bundled under public in the assets.
        bridge.getActivity().getAssets().open("public/index.html").close();
    }

    @Test
    public void promptsForPlayServicesOncePerDismissal() throws Exception {
        // setup() already resumed once, so the count of 1 after another resume shows no duplicate
        // dialog.
        var controller = start().pause().resume();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().cancel();
        // Idling the main looper runs the cancel callbacks before the next resume, so the dialog
        // may be shown again.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        var pm = RuntimeEnvironment.getApplication().getPackageManager();
        var store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(pm).installPackage(store);
        // Mode 1 is a full install; a session naming the services package, with the store
        // installed, is expected to turn the prompt into one toast and no new dialog.
        var update = new PackageInstaller.SessionParams(1);
        update.setAppPackageName("com.google.android.gms");
        pm.getPackageInstaller().createSession(update);
        start().pause().resume();
        assertEquals("Google Play Services is required for QuaviFen notifications.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void opensMicrophoneSettingsOrFallsBack() throws Exception {
        var activity = start().get();
        // With this on, startActivity throws when nothing resolves the intent, which is how the
        // first call reaches its error message.
        shadowOf(activity.getApplication()).checkActivities(true);
        var permissions = new Intent("android.intent.action.MANAGE_APP_PERMISSIONS");
        var details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.quavifen.app"));
        var screen = new ResolveInfo();
        screen.activityInfo = new ActivityInfo();
        screen.activityInfo.packageName = "android";
        var pm = shadowOf(activity.getPackageManager());
        var shown = shadowOf(activity);
        assertTrue(openSettings(activity).contains("Unable to open QuaviFen app settings"));
        assertNull(shown.getNextStartedActivity());

        pm.addResolveInfoForIntent(details, screen);
        assertTrue(openSettings(activity).contains("\"success\":true"));
        // filterEquals compares action and data but not extras.
        assertTrue(details.filterEquals(shown.getNextStartedActivity()));
        assertNull(shown.getNextStartedActivity());

        // Once both intents resolve, the permissions screen is expected to win, carrying this
        // app's package as an extra.
        pm.addResolveInfoForIntent(permissions, screen);
        assertTrue(openSettings(activity).contains("\"success\":true"));
        assertEquals("com.quavifen.app", shown.getNextStartedActivity().getStringExtra("android.intent.extra.PACKAGE_NAME"));
        assertNull(shown.getNextStartedActivity());
    }

    /**
     * Queues a latch countdown on the bridge after posting the call, then idles the main looper so
     * the callback JavaScript is evaluated and can be returned.
     */
    private static String openSettings(MainActivity activity) throws Exception {
        var webView = activity.getBridge().getWebView();
        ((MessageHandler) shadowOf(webView).getJavascriptInterface("androidBridge")).postMessage(
            "{callbackId:'1',pluginId:'QuaviFenSettings',methodName:'openMicrophonePermissionSettings',options:{}}");
        var done = new CountDownLatch(1);
        activity.getBridge().execute(done::countDown);
        done.await(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }
}
