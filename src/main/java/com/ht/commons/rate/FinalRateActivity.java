/*
 * Shows a final rating prompt with two buttons and logs how it was dismissed: later, rate, or back
 * press, each under the same event name with a different "type" value. Choosing to rate opens the
 * app's store listing through a market URI, and falls back to a web URL when no app handles that
 * scheme. Every click closes the activity.
 */
package com.ht.commons.rate;

import app.adapter.Analytics;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.galrifen.jpegconverter.R;

import java.util.HashMap;

public class FinalRateActivity extends Activity implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        // A new map is built on each click, so each event carries exactly one "type" entry.
        HashMap params = new HashMap();
        int i = v.getId();
        if (i == R.id.final_rate_later_button)
        {
            params.put("type", "Later");
            Analytics.logEvent("Final_Rate_Dialog_Dismissed", params);
        } else if (i == R.id.final_rate_ok_button) {
            params.put("type", "DoRate");
            Analytics.logEvent("Final_Rate_Dialog_Dismissed", params);
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store page out of the back stack once the user leaves it, and
            // NEW_DOCUMENT with MULTIPLE_TASK opens it in a separate task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try
            {
                startActivity(intent);
            } catch (ActivityNotFoundException e)
            {
                // Reached when no installed app resolves the market URI. The web URL points at the
                // same package name.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        }
        // Runs for any clicked view, including ids not matched above, so the prompt closes after a
        // single click.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_rate);
        findViewById(R.id.final_rate_later_button).setOnClickListener(this);
        findViewById(R.id.final_rate_ok_button).setOnClickListener(this);
        Analytics.logEventPairs("Final_Rate_Alert_View_Shown");
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            HashMap params = new HashMap();
            params.put("type", "BackPress");
            Analytics.logEvent("Final_Rate_Dialog_Dismissed", params);
            // The back press is logged first, then passed on so the default back handling still
            // runs.
            return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }
}
