/*
 * Settings screen that gives each of its four buttons a SettingsClickListener, with an index from
 * 0 to 3 (back, rate, feedback, privacy) telling the listener which button it serves.
 */
package com.galrifen.jpegconverter;

import android.app.Activity;
import android.os.Bundle;

import app.ui.SettingsClickListener;

public class SettingsActivity extends Activity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.back_button).setOnClickListener(new SettingsClickListener(this, 0));
        findViewById(R.id.rate_button).setOnClickListener(new SettingsClickListener(this, 1));
        findViewById(R.id.feedback_button).setOnClickListener(new SettingsClickListener(this, 2));
        findViewById(R.id.privacy_button).setOnClickListener(new SettingsClickListener(this, 3));
    }
}
