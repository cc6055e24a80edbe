/*
 * A settings screen that loads saved values from the private "Speedmeter" preferences into four
 * switches, a speed-alarm text field and three unit buttons, then writes each change back at once
 * with apply(). onCreate finds the views, restores the stored state, attaches listeners and asks
 * for a native ad to fill a template view. onClick handles the unit choice and the back image. The
 * unit choice is stored as three booleans, and each click sets exactly one of them to true; the
 * alarm speed is stored as an int under "speedalarmvalue".
 */
package com.example.gps_speedometer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

public class Settingsactivity extends AppCompatActivity implements View.OnClickListener {

    Switch switch_speedNotify, switch_speedAlarm , switch_showclock, switch_resetbtn;
    /**
     * These states are read once in onCreate only to set each switch's starting position; the
     * switch listeners write to preferences directly and never update these fields.
     */
    Boolean switch1state,switch2state,switch3state,switch4state;
    EditText et_speedalarm;
    Button btn_meters, btn_Km, btn_knots;
    SharedPreferences sharedPreferences;
    /**
     * The shared editor that the text watcher commits through; the switch listeners and onClick
     * replace it with a fresh edit() before each write, and every editor targets the same
     * preferences.
     */
    SharedPreferences.Editor editor1;
    int speedalrmvalue;
    ImageView img_premium,imgbtn_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingsactivity);

        switch_speedNotify = findViewById(R.id.switch_speedNotify);
        switch_speedAlarm = findViewById(R.id.switch_speedAlarm);
        switch_showclock = findViewById(R.id.switch_showclock);
        switch_resetbtn = findViewById(R.id.switch_resetbtn);
        et_speedalarm = findViewById(R.id.et_speedalarm);
        btn_meters = findViewById(R.id.btn_meters);
        btn_Km = findViewById(R.id.btn_Km);
        btn_knots = findViewById(R.id.btn_knots);
        img_premium = findViewById(R.id.img_premium);
        imgbtn_back =findViewById(R.id.img_back);

        sharedPreferences = getSharedPreferences("Speedmeter", MODE_PRIVATE);
        editor1 = sharedPreferences.edit();

        // The watcher is attached before the setText call that restores the saved value, so that
        // restore also runs afterTextChanged and writes the value back. On first run, for example,
        // the default 20 becomes a stored entry.
        et_speedalarm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or whitespace-only text shows a toast and leaves the stored alarm value
                // unchanged, so clearing the field keeps the previous limit.
                if (s.toString().trim().length()==0){
                    Toast.makeText(Settingsactivity.this, "Enter a valid speed limit", Toast.LENGTH_SHORT).show();
                } else {
                    speedalrmvalue=Integer.parseInt(et_speedalarm.getText().toString());
                    editor1.putInt("speedalarmvalue", speedalrmvalue);
                    editor1.apply();
                }
            }
        });
        // With no saved entry the alarm defaults to 20.
        speedalrmvalue=sharedPreferences.getInt("speedalarmvalue", 20);
        et_speedalarm.setText(String.valueOf(speedalrmvalue));
        btn_meters.setOnClickListener(this);
        btn_Km.setOnClickListener(this);
        btn_knots.setOnClickListener(this);
        img_premium.setOnClickListener(this);
        imgbtn_back.setOnClickListener(this);

        // Each switch's checked state from the layout serves as its default, so the layout decides
        // the first-run positions until a listener stores a value.
        switch1state = sharedPreferences.getBoolean("switch_speedNotifyvalue", switch_speedNotify.isChecked());
        switch2state = sharedPreferences.getBoolean("switch_speedAlarmvalue", switch_speedAlarm.isChecked());
        switch3state = sharedPreferences.getBoolean("switch_showclockvalue", switch_showclock.isChecked());
        switch4state = sharedPreferences.getBoolean("switch_resetbtnvalue", switch_resetbtn.isChecked());
        // The defaults make Km the selected unit when nothing is saved, since only btn2state
        // defaults to true.
        Boolean btnstate1 = sharedPreferences.getBoolean("btn1state",false);
        Boolean btnstate2 = sharedPreferences.getBoolean("btn2state",true);
        Boolean btnstate3 = sharedPreferences.getBoolean("btn3state",false);

        // This else-if chain highlights only the first stored flag that is true. For example,
        // flags false/true/false turn only Km golden. The other buttons keep their layout colours,
        // and if all three flags are false nothing is highlighted.
        if (btnstate1){
            btn_meters.setEnabled(true);
            btn_meters.setTextColor(ContextCompat.getColor(this,R.color.golden));
        }
        else if (btnstate2){
            btn_Km.setEnabled(true);
            btn_Km.setTextColor(ContextCompat.getColor(this,R.color.golden));
        }
        else if (btnstate3){
            btn_knots.setEnabled(true);
            btn_knots.setTextColor(ContextCompat.getColor(this,R.color.golden));
        }

        // The switches are set before their listeners are attached on the following lines, so
        // restoring them writes nothing back to preferences.
        switch_speedNotify.setChecked(switch1state);
        switch_speedAlarm.setChecked(switch2state);
        switch_showclock.setChecked(switch3state);
        switch_resetbtn.setChecked(switch4state);

        // Each change is stored under the switch's key at once. The setChecked call passes the
        // value the switch already holds, so it does not trigger the listener again. The other
        // three switch listeners below follow the same pattern with their own keys.
        switch_speedNotify.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b){
                editor1 = sharedPreferences.edit();
                editor1.putBoolean("switch_speedNotifyvalue", true);
                editor1.apply();
                switch_speedNotify.setChecked(true);
            } else {
                editor1 = sharedPreferences.edit();
                editor1.putBoolean("switch_speedNotifyvalue", false);
                editor1.apply();
                switch_speedNotify.setChecked(false);
            }
        });
        switch_speedAlarm.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b){
                editor1 = sharedPreferences.edit();
                editor1.putBoolean("switch_speedAlarmvalue", true);
                editor1.apply();
                switch_speedAlarm.setChecked(true);
            } else {
                editor1 = sharedPreferences.edit();
                editor1.putBoolean("switch_speedAlarmvalue", false);
                editor1.apply();
                switch_speedAlarm.setChecked(false);
            }
        });
        switch_showclock.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b){
                editor1 = sharedPreferences.edit();
                editor1.putBoolean("switch_showclockvalue", true);
                editor1.apply();
                switch_showclock.setChecked(true);
            } else {
                editor1 = sharedPreferences.edit();
                editor1.putBoolean("switch_showclockvalue", false);
                editor1.apply();
                switch_showclock.setChecked(false);
            }
        });
        switch_resetbtn.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b){
                editor1 = sharedPreferences.edit();
                editor1.putBoolean("switch_resetbtnvalue", true);
                editor1.apply();
                switch_resetbtn.setChecked(true);
            } else {
                editor1 = sharedPreferences.edit();
                editor1.putBoolean("switch_resetbtnvalue", false);
                editor1.apply();
                switch_resetbtn.setChecked(false);
            }
        });

        // The ad unit id comes from the nativeid string resource. When an ad arrives, the callback
        // places it into the TemplateView with id template, using a default style.
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.nativeid))
                .forNativeAd(nativeAd -> {
                    // Show the ad.

                    NativeTemplateStyle styles = new
                            NativeTemplateStyle.Builder().build();
                    TemplateView template = findViewById(R.id.template);
                    template.setStyles(styles);
                    template.setNativeAd(nativeAd);
                })
                .build();

        // Loading is asynchronous; the forNativeAd callback above runs only if an ad is returned.
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Views are matched by identity against the stored fields. Only one branch can match because
     * each field holds a distinct view.
     */
    @Override
    public void onClick(View view) {
        if (view == btn_meters){
            // Each unit branch recolours all three buttons, so only the chosen one is golden. It
            // also writes all three flags in a single apply, so the stored selection has exactly
            // one true flag for the else-if chain in onCreate to read.
            btn_meters.setTextColor(ContextCompat.getColor(this,R.color.golden));
            btn_Km.setTextColor(ContextCompat.getColor(this,R.color.white));
            btn_knots.setTextColor(ContextCompat.getColor(this,R.color.white));
            editor1 = sharedPreferences.edit();
            editor1.putBoolean("btn1state",true);
            editor1.putBoolean("btn2state",false);
            editor1.putBoolean("btn3state",false);
            editor1.apply();
        }
        if (view == btn_Km){
            btn_meters.setTextColor(ContextCompat.getColor(this,R.color.white));
            btn_Km.setTextColor(ContextCompat.getColor(this,R.color.golden));
            btn_knots.setTextColor(ContextCompat.getColor(this,R.color.white));
            editor1 = sharedPreferences.edit();
            editor1.putBoolean("btn1state",false);
            editor1.putBoolean("btn2state",true);
            editor1.putBoolean("btn3state",false);
            editor1.apply();
        }
        if (view == btn_knots){
            btn_meters.setTextColor(ContextCompat.getColor(this,R.color.white));
            btn_Km.setTextColor(ContextCompat.getColor(this,R.color.white));
            btn_knots.setTextColor(ContextCompat.getColor(this,R.color.golden));
            editor1 = sharedPreferences.edit();
            editor1.putBoolean("btn1state",false);
            editor1.putBoolean("btn2state",false);
            editor1.putBoolean("btn3state",true);
            editor1.apply();
        }
        // The back image uses the system back behaviour instead of a separate navigation step.
        if (view== imgbtn_back){
            onBackPressed();
        }
    }
}
