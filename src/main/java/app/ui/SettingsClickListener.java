/*
 * Handles the settings-screen buttons, chosen by an action code: closing the screen, opening a
 * rating guide, sending feedback email, or viewing the privacy policy in a browser. Each path logs
 * one analytics event, and any error from email or from opening the link is caught so the click
 * never throws.
 */
package app.ui;

import app.adapter.Analytics;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galrifen.jpegconverter.R;
import com.galrifen.jpegconverter.SettingsActivity;
import com.ht.commons.rate.RateGuideActivity;

public final class SettingsClickListener
       implements View.OnClickListener {

        public final SettingsActivity activity;

        public final int action;

        /**
         * 0. Back button
         * 1. Rate button
         * 2. Feedback button
         * other. Privacy Policy
         *
         */
        public SettingsClickListener(SettingsActivity activity, int action) {
            this.action = action;
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            switch(action) {
                case 0:
                    Analytics.logEventPairs("Settings_Back_Pressed");
                    // The event is logged before finish, so it is recorded even though the screen
                    // then closes.
                    activity.finish();
                    return;

                case 1:
                    Intent intent = new Intent(activity, RateGuideActivity.class);
                    // The rating guide receives the feedback address and body, plus a subject
                    // built as Android followed by the app name string.
                    intent.putExtra("EXTRA_EMAIL", "feedback@mail.example");
                    intent.putExtra("EXTRA_BODY", "JPEG Converter Feedback");
                    intent.putExtra("EXTRA_SUBJECT", "Android " + activity.getString(R.string.app_name));
                    activity.startActivity(intent);
                    Analytics.logEventPairs("Settings_Rate_Clicked");
                    return;

                case 2:
                    // Logged before sending, so the event is recorded even when the email call
                    // throws; that exception is swallowed.
                    Analytics.logEventPairs("Settings_Feedback_Clicked");
                    try {
                        Analytics.sendEmail(activity, "feedback@mail.example", "JPEG Converter Feedback", "--JPEG Converter Feedback");
                    } catch (Exception e) {
                        // email error
                    }
                    return;

                default:
                    try {
                        // If no app can show the link, startActivity throws, and the catch logs an
                        // error event in place of the click event.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("http://apps.example/privacy_policy.html"));
                        activity.startActivity(i);
                        Analytics.logEventPairs("Settings_Privacy_Clicked");
                    } catch(Exception e) {
                        Analytics.logEventPairs("Privacy_Error");
                    }
                    return;
            }
        }
}
