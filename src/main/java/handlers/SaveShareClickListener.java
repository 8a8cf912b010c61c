package handlers;

import app.adapter.Analytics;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.galrifen.jpegconverter.ResultActivity;

/**
 * Save/Share on the result screen: the first click saves the picture to the gallery, and every
 * click shares it.
 */
public final class SaveShareClickListener
       implements View.OnClickListener {

        public final ResultActivity activity;

        public final int action;

        public SaveShareClickListener(ResultActivity activity, int action) {
            this.action = action;
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (!activity.isSaved && activity.bitmap != null) {
                String saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                        activity.bitmap, "jpg" + System.currentTimeMillis(), "JPEG Converter");
                // From now on the gallery copy is shared; it is a content URI other apps may read.
                if (saved != null) {
                    activity.imageUri = Uri.parse(saved);
                    activity.isSaved = true;
                }
            }
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, activity.imageUri);
            activity.startActivity(Intent.createChooser(share, "Share image"));
            Analytics.logEventPairs("Result_SaveShare_Clicked");
        }
}
