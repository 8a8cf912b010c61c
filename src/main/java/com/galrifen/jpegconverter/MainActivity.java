/*
 * Main screen where the user picks an image; it shows the image and enables the convert button
 * only once a bitmap has been loaded. Clicks are handled by ActionClickListener, with an index
 * chosen per view: 0 for settings, 1 for the card view, 2 for convert. A successful activity
 * result with request code 1 is treated as the picked image.
 */
package com.galrifen.jpegconverter;

import app.adapter.Analytics;
import app.adapter.BillingApplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ht.commons.v2.BSV2IronSourceActivity;

import java.util.HashMap;

import app.ui.ActionClickListener;

public class MainActivity extends BSV2IronSourceActivity {

    public ImageView importedImageView;
    public Bitmap selectedBitmap;
    public Button convertButton;

    /**
     * Keeps the button's background in step with its enabled state, so callers should use this
     * rather than calling setEnabled on its own.
     */
    public final void setConvertEnabled(boolean enabled) {
        if (enabled) {
            convertButton.setBackgroundResource(R.drawable.convert_button);
        } else {
            convertButton.setBackgroundResource(R.drawable.convert_button_disable);
        }
        convertButton.setEnabled(enabled);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        View cardView = findViewById(R.id.card_view);
        importedImageView = findViewById(R.id.imported_image_view);

        findViewById(R.id.settings).setOnClickListener(new ActionClickListener(this, 0));
        cardView.setOnClickListener(new ActionClickListener(this, 1));

        convertButton = findViewById(R.id.convert_button);
        convertButton.setEnabled(false);
        Context context = BillingApplication.appContext;
        // The typeface is looked up by asset path in the shared Analytics.fontCache and created
        // from assets only on a miss, so later screens reuse the same instance.
        HashMap fontCache = Analytics.fontCache;
        Typeface typeface = (Typeface) fontCache.get("fonts/Neuron_Heavy.ttf");
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Neuron_Heavy.ttf");
            fontCache.put("fonts/Neuron_Heavy.ttf", typeface);
        }
        convertButton.setTypeface(typeface);
        convertButton.setOnClickListener(new ActionClickListener(this, 2));

        // Besides disabling the button, this also sets the disabled background, which the earlier
        // setEnabled call does not.
        setConvertEnabled(false);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1 is handled. A null intent, a null Uri or a decode
        // failure throws inside the try, is logged, and leaves the button disabled.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                try {
                    Uri uri = data.getData();
                    Log.e("MainActivity", uri.getPath());
                    selectedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                    importedImageView.setImageBitmap(selectedBitmap);
                    setConvertEnabled(true);
                } catch (Exception e) {
                    Log.e("FileSelectorActivity", "File select error", e);
                }
            }
        }
    }
}
