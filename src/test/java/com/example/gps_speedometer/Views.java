package com.example.gps_speedometer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds a shown text in a view tree, for views that the code reaches without an id. */
final class Views {

    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
