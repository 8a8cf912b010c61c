/*
 * Shows the image whose Uri string arrives in the "UriImage" extra and sets up the save/share
 * button with the shared font. The Uri, the decoded bitmap and the isSaved flag are kept in public
 * fields.
 */
package com.galrifen.jpegconverter;

import app.adapter.Analytics;
import app.adapter.BillingApplication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import handlers.SaveShareClickListener;

import java.io.IOException;
import java.util.HashMap;

public class ResultActivity extends AppCompatActivity {

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public Bitmap bitmap = null;
    public Button saveShareButton;
    public Uri imageUri;
    public boolean isSaved;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_result);
        ImageView imageView = findViewById(R.id.imageView);

        Bundle extras = getIntent().getExtras();
        // The extra is required: if the extras are missing, getString is called on null and
        // throws, and Uri.parse throws if the key is missing.
        imageUri = Uri.parse(extras.getString("UriImage"));
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            imageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }

        saveShareButton = findViewById(R.id.save_share_button);
        Context context = BillingApplication.appContext;
        HashMap fontCache = Analytics.fontCache;
        // The same font cache lookup as on the main screen, so both screens share one Typeface
        // instance.
        Typeface typeface = (Typeface) fontCache.get("fonts/Neuron_Heavy.ttf");
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Neuron_Heavy.ttf");
            fontCache.put("fonts/Neuron_Heavy.ttf", typeface);
        }
        saveShareButton.setTypeface(typeface);
        saveShareButton.setOnClickListener(new SaveShareClickListener(this, 3));
    }
}
