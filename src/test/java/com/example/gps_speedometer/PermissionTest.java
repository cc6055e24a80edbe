/*
 * Tests how MainActivity2 asks for fine location when the app starts without it. setUp opens the
 * activity with no permission granted and keeps the dialog it shows, whose grant and deny buttons
 * the tests click. The system's answers are played by calling onRequestPermissionsResult directly,
 * after granting the permission in the shadow application when the answer is a grant. The tests
 * then check toasts, layout visibility and the fragment placed in view_pager.
 */
package com.example.gps_speedometer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    static final String[] FINE = {Manifest.permission.ACCESS_FINE_LOCATION};
    final Application app = RuntimeEnvironment.getApplication();
    MainActivity2 activity;
    Dialog permissionDialog;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MainActivity2.class);
        // No permission is granted here, so the latest dialog after setup is the permission
        // dialog.
        permissionDialog = ShadowDialog.getLatestDialog();
    }

    private void clickInDialog(int id) {
        permissionDialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantAsksTheSystemAndTheAnswerLoadsTheScreensOrIsRefused() {
        clickInDialog(R.id.btngrant_permisiondialog);
        assertFalse(permissionDialog.isShowing());
        // The grant button is expected to request only fine location, with request code 100; the
        // same code is used below to feed the answers back.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(FINE, request.requestedPermissions);

        // A denial shows a toast and keeps the gauge screens hidden.
        activity.onRequestPermissionsResult(100, FINE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, MainActivity2.mainfrags_layout.getVisibility());

        // The permission is granted in the shadow application as well as in the result array, so
        // any check the activity makes afterward also sees it.
        shadowOf(app).grantPermissions(FINE);
        activity.onRequestPermissionsResult(100, FINE, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // After the grant the screens show, with the analog gauge as the view_pager fragment.
        assertEquals(View.VISIBLE, MainActivity2.mainfrags_layout.getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.view_pager) instanceof AnalogScreen_Fragment);
    }

    @Test
    public void mapTabWithoutPermissionAsksForItAndAGrantReloadsTheScreens() {
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Without permission the map tab shows a toast and registers no location listener.
        activity.findViewById(R.id.btn_map).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("provide location permission", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());

        // The map tab makes its own request. The test reads it back and answers it with two
        // grants.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // No new toast appears after the grant, and the screens reload with the analog gauge. A
        // second map click then registers exactly one location listener.
        assertEquals("provide location permission", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.view_pager) instanceof AnalogScreen_Fragment);
        activity.findViewById(R.id.btn_map).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners().size());
    }

    @Test
    public void anEarlierRefusalShowsTheRationaleFirst() {
        // With the rationale flag on, as after an earlier refusal, the grant button should show
        // the Permission Required dialog and make no request yet.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(FINE[0], true);
        clickInDialog(R.id.btngrant_permisiondialog);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(Views.findText(rationale.getWindow().getDecorView(), "Permission Required"));

        // Only the rationale's positive button sends the request, with code 100.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void denyOnlyClosesTheDialog() {
        clickInDialog(R.id.btndeny_permisiondialog);
        assertFalse(permissionDialog.isShowing());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void withGpsOffTheButtonAsksToTurnOnLocationAndOpensItsSettings() {
        // The provider is switched off and a fresh activity is set up, so startup sees GPS off and
        // labels the button to turn location on. Clicking it opens the system's location source
        // settings.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        activity = Robolectric.setupActivity(MainActivity2.class);
        TextView button = activity.findViewById(R.id.btn_loc_on);
        assertEquals("Turn on device location", button.getText().toString());

        button.performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
