/*
 * A first-step rating dialog with three choices, each logged under one event name with a "type"
 * value before the activity finishes with a fade-out. The negative choice sends a feedback email
 * using the address, subject and body taken from the launching intent's extras. The neutral choice
 * only closes the dialog, and the positive choice opens FinalRateActivity.
 */
package com.ht.commons.rate;

import app.adapter.Analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galrifen.jpegconverter.R;

import java.util.HashMap;

public class RateGuideActivity extends Activity implements View.OnClickListener
{

    /**
     * Stays null unless the launching intent carried EXTRA_EMAIL; subject and body follow the same
     * rule with their own extras.
     */
    public String email;

    /**
     * Guards finish so super.finish and the fade-out run once, even if finish is called again, for
     * example after onCreate's catch has already closed the dialog.
     */
    public boolean finished;

    public String subject;

    public String body;

    @Override
    public final void finish()
    {
        if (finished)
            return;

        finished = true;
        super.finish();
        // Called after super.finish to replace the exit animation with a fade-out and no enter
        // animation.
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    public void onClick(View v)
    {
        HashMap params = new HashMap();
        int i = v.getId();
        if (i == R.id.guide_rate_bad_button)
        {
            params.put("type", "Feedback");
            Analytics.logEvent("Guide_Rate_Dialog_Clicked", params);
            Analytics.sendEmail(this, email, subject, body);
        } else if (i == R.id.guide_rate_ok_button) {
            params.put("type", "OK");
            Analytics.logEvent("Guide_Rate_Dialog_Clicked", params);
        } else if (i == R.id.guide_rate_good_button) {
            params.put("type", "Rate for us");
            Analytics.logEvent("Guide_Rate_Dialog_Clicked", params);
            // Started before finish runs, so the final prompt replaces this dialog on screen.
            startActivity(new Intent(this, FinalRateActivity.class));
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            setContentView(R.layout.activity_rate_guide);
            findViewById(R.id.guide_rate_bad_button).setOnClickListener(this);
            findViewById(R.id.guide_rate_ok_button).setOnClickListener(this);
            findViewById(R.id.guide_rate_good_button).setOnClickListener(this);

            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                email = bundle.getString("EXTRA_EMAIL");
                subject = bundle.getString("EXTRA_SUBJECT");
                body = bundle.getString("EXTRA_BODY");
            }
        } catch (Exception e) {
            // Any exception while inflating, wiring buttons or reading extras closes the dialog
            // instead of leaving it half set up.
            finish();
        }
    }
}
