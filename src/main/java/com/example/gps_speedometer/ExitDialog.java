/*
 * Asks the user to confirm leaving the app in an untitled dialog that animates in and may show a
 * native ad. Yes ends the host activity and then the process; No only dismisses the dialog. The
 * activity and ad are passed to the constructor and read in onCreate.
 */
package com.example.gps_speedometer;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;

public class ExitDialog extends Dialog {

    final Activity activity;
    /**
     * May be null; onCreate then hides the ad template instead of filling it.
     */
    final NativeAd ad;

    public ExitDialog(@NonNull Activity context, NativeAd ad) {
        super(context);
        this.activity=context;
        this.ad=ad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since a window feature can't be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.exitdialog_layout);
        ConstraintLayout layout= findViewById(R.id.exitdialog_layout);
        layout.setAnimation(AnimationUtils.loadAnimation(activity,R.anim.dialogbox_anim));
        Button yes_btn=findViewById(R.id.btn_yes);
        Button no_btn=findViewById(R.id.btn_no);
        TemplateView templateView=findViewById(R.id.ad_template);
        // show the native ad, or hide the template when there is none
            if(ad==null){
                templateView.setVisibility(View.GONE);
            }
            else{
                templateView.setVisibility(View.VISIBLE);
                templateView.setNativeAd(ad);
            }

        yes_btn.setOnClickListener(view -> {
            activity.finish();
            // Ends the process with status 0 right after finish, rather than leaving other parts
            // of the app running.
            System.exit(0);
        });
        no_btn.setOnClickListener(view -> dismiss());
    }

}
