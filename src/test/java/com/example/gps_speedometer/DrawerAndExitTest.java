/*
 * Drives MainActivity2's side drawer and back button under Robolectric, with fine location granted
 * so that setup shows the main screens and no permission dialog. Each drawer item goes through
 * pick. pick opens the drawer with the menu icon, fires the item, lets the slide finish with
 * settle and returns the next intent the activity started. The back tests check three cases: an
 * open drawer only closes, an idle screen shows ExitDialog, and a running trip against a bound
 * LocationService sends the task to the background.
 */
package com.example.gps_speedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawerAndExitTest {
    final Application app = RuntimeEnvironment.getApplication();
    MainActivity2 activity;
    DrawerLayout drawer;

    @Before
    public void setUp() {
        // The grant must come before setup: without it the activity opens the permission dialog,
        // and the later check for no dialog would fail.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity = Robolectric.setupActivity(MainActivity2.class);
        drawer = activity.findViewById(R.id.drawer_layout);
    }

    /** Plays the drawer's slide as the frames of a second would. */
    private void settle() {
        // Sixty steps of 16 ms come to about 960 ms of looper time. Calling computeScroll after
        // each step is what moves the drawer's slide toward fully open or fully closed.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private void openDrawer() {
        activity.findViewById(R.id.img_menu).performClick();
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** Opens the drawer, picks an item, checks that the drawer closed and returns what it started. */
    private Intent pick(int item) {
        openDrawer();
        ((NavigationView) activity.findViewById(R.id.nav_layout)).getMenu().performIdentifierAction(item, 0);
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // getNextStartedActivity removes the intent it returns, so each pick sees only what its
        // own item started, or null if nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerItemsShareRateOpenScreensAndShowThePolicy() {
        openDrawer();
        // While the drawer is open, the main layout is expected to be scaled to 0.7, within 0.01.
        assertEquals(0.7f, activity.findViewById(R.id.mainactivitylayout).getScaleX(), 0.01);
        // Back with the drawer open only closes the drawer; no exit dialog may appear.
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowDialog.getLatestDialog());

        Intent share = pick(R.id.menu_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.example.gps_speedometer"));

        // With activity checks off every intent counts as started, so rate-us yields the market
        // link.
        assertEquals("market://details?id=com.example.gps_speedometer", pick(R.id.menu_rateus).getDataString());
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.gps_speedometer"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web link gets a resolver. With checkActivities on, Robolectric throws for the
        // unresolved market intent, so the expected result is the browser link started in its
        // place.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(app).checkActivities(true);
        assertEquals(web.getDataString(), pick(R.id.menu_rateus).getDataString());
        // Checks are turned off again so the history and settings intents start without registered
        // resolvers.
        shadowOf(app).checkActivities(false);

        assertEquals(new ComponentName(app, Historyactivity.class), pick(R.id.menu_history).getComponent());
        assertEquals(new ComponentName(app, Settingsactivity.class), pick(R.id.menu_settings).getComponent());
        // Privacy policy starts no activity, so pick returns null, and it only shows a toast.
        assertNull(pick(R.id.menu_privacypolicy));
        assertEquals("privacy policy will be updated here", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsTheExitDialogWithoutAdOrDuringATripMovesToTheBackground() {
        // No trip is running, so back shows the exit dialog, with its ad template gone.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog);
        assertTrue(exit.isShowing());
        assertEquals(View.GONE, exit.findViewById(R.id.ad_template).getVisibility());
        // Choosing no dismisses the dialog and leaves the activity running.
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        // Hands the real service's binder to the activity's bindService call, so pressing start
        // connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationService.class), service.mBinder);
        activity.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // During a trip, back moves the task to the background instead of showing the exit dialog
        // again.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ExitDialog);
    }
}
