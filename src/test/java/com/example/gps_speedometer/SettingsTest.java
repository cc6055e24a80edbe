/*
 * Tests Settingsactivity, whose controls store their values in the Speedmeter shared preferences
 * as soon as they change. It also checks that MainActivity2 and a reopened settings screen read
 * those values back. Preferences persist across activities within a test, so later steps depend on
 * what earlier clicks stored.
 */
package com.example.gps_speedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE; this is the file whose keys every assert here reads.
     */
    final SharedPreferences preferences = app.getSharedPreferences("Speedmeter", 0);
    /**
     * Index i of switches pairs with index i of switchKeys, and the show-clock switch is index 2.
     */
    final int[] switches = {R.id.switch_speedNotify, R.id.switch_speedAlarm, R.id.switch_showclock, R.id.switch_resetbtn};
    final String[] switchKeys = {"switch_speedNotifyvalue", "switch_speedAlarmvalue", "switch_showclockvalue", "switch_resetbtnvalue"};
    final int[] units = {R.id.btn_meters, R.id.btn_Km, R.id.btn_knots};

    @Test
    public void switchesStoreTheirKeysAndTheMainScreenFollows() {
        Settingsactivity settings = Robolectric.setupActivity(Settingsactivity.class);
        for (int i = 0; i < switches.length; i++) {
            Switch toggle = settings.findViewById(switches[i]);
            // Every switch starts on, and one click stores false under its key.
            assertTrue(toggle.isChecked());
            toggle.performClick();
            assertFalse(preferences.getBoolean(switchKeys[i], true));
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        MainActivity2 main = controller.get();
        // With all four switches off, the main screen hides both the chronometer and the restart
        // icon.
        assertEquals(View.GONE, main.findViewById(R.id.chronometer).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.img_restart).getVisibility());

        settings = Robolectric.setupActivity(Settingsactivity.class);
        ((Switch) settings.findViewById(R.id.switch_showclock)).performClick();
        assertTrue(preferences.getBoolean("switch_showclockvalue", false));
        // After a pause and resume the main screen shows the chronometer again, so the stored
        // value is read back by then.
        controller.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.chronometer).getVisibility());
        for (int i = 0; i < switches.length; i++) {
            // The reopened screen reflects the stored values: only show clock, index 2, is on.
            assertEquals(i == 2, ((Switch) settings.findViewById(switches[i])).isChecked());
        }
    }

    @Test
    public void speedLimitIsStoredAndABlankOneIsRefused() {
        Settingsactivity settings = Robolectric.setupActivity(Settingsactivity.class);
        EditText limit = settings.findViewById(R.id.et_speedalarm);
        // The limit starts at 20, and each text change is stored at once as an int.
        assertEquals("20", limit.getText().toString());
        limit.setText("80");
        assertEquals(80, preferences.getInt("speedalarmvalue", 0));

        // A blank limit shows a toast, and the earlier 80 stays stored.
        limit.setText(" ");
        assertEquals("Enter a valid speed limit", ShadowToast.getTextOfLatestToast());
        assertEquals(80, preferences.getInt("speedalarmvalue", 0));

        settings = Robolectric.setupActivity(Settingsactivity.class);
        assertEquals("80", ((EditText) settings.findViewById(R.id.et_speedalarm)).getText().toString());
    }

    @Test
    public void eachUnitStoresItsFlagsTurnsGoldenAndIsShownOnReopening() {
        Settingsactivity settings = Robolectric.setupActivity(Settingsactivity.class);
        int golden = ContextCompat.getColor(app, R.color.golden);
        // Km is the highlighted unit before any click.
        assertEquals(golden, ((Button) settings.findViewById(R.id.btn_Km)).getCurrentTextColor());
        for (int unit : units) {
            settings.findViewById(unit).performClick();
            for (int i = 0; i < units.length; i++) {
                // The unit at position i stores btn(i+1)state, so meters is btn1, Km btn2 and
                // knots btn3. Exactly the clicked unit must be true and golden.
                assertEquals(units[i] == unit, preferences.getBoolean("btn" + (i + 1) + "state", false));
                assertEquals(units[i] == unit, ((Button) settings.findViewById(units[i])).getCurrentTextColor() == golden);
            }
        }
        settings = Robolectric.setupActivity(Settingsactivity.class);
        assertEquals(golden, ((Button) settings.findViewById(R.id.btn_knots)).getCurrentTextColor());

        settings.findViewById(R.id.img_back).performClick();
        assertTrue(settings.isFinishing());
    }
}
