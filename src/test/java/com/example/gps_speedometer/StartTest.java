/*
 * Checks the first launch without location permission. The notification channel with id 1 must
 * exist before any activity starts, so it is created when the application is created.
 * MainActivity2 must then show the permission dialog and the no-internet layout, hide the main
 * fragments and label the location button to ask for permission.
 */
package com.example.gps_speedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.NotificationManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startCreatesChannelAndAsksForLocationPermission() {
        NotificationManager notificationManager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNotNull(notificationManager.getNotificationChannel("1"));

        MainActivity2 activity = Robolectric.setupActivity(MainActivity2.class);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.btngrant_permisiondialog));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nointernet_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.frags_mainlayout).getVisibility());
        assertEquals("Grant permission to access location", MainActivity2.btn_loc_on.getText().toString());
    }
}
