/*
 * Handles three home-screen buttons, picked by the action code given at construction: opening
 * settings, importing an image, or converting the activity's selected bitmap to a JPEG. Import
 * checks the storage permission only on some API levels before it launches a picker. Convert
 * writes a cache file, opens the result screen with that file's URI, then resets the home screen.
 * Each path, including every failure exit, logs one analytics event before it returns.
 */
package app.ui;

import app.compat.ActivityCompat;

import app.adapter.Analytics;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.galrifen.jpegconverter.MainActivity;
import com.galrifen.jpegconverter.ResultActivity;
import com.galrifen.jpegconverter.SettingsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.permission.PermissionChecker;

public final class ActionClickListener
       implements View.OnClickListener {

        public final MainActivity activity;

        public final int action;

        /**
         * 0. Settings -> Analytics
         * 1. Import -> Analytics + Access External Storage
         * other. Convert -> Analytics
         *
         */
        public ActionClickListener(MainActivity activity, int action) {
            this.action = action;
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            switch(action) {
                case 0:
                    activity.startActivity(new Intent(activity, SettingsActivity.class));
                    Analytics.logEventPairs("Home_Settings_Clicked");
                    return;

                case 1:
                    int sdk = Build.VERSION.SDK_INT;
                    // storage permission is only asked for on API 23 to 28
                    if (sdk >= Build.VERSION_CODES.M && sdk < Build.VERSION_CODES.Q) {
                        // When the permission is not granted, this asks for it with request code 1
                        // and stops, so this click does not open the picker.
                        if (PermissionChecker.checkStorage(activity) != PackageManager.PERMISSION_GRANTED) {
                            Log.v("MainActivity", "Permission is revoked");
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            Analytics.logEventPairs("Main_Imported_Clicked");
                            return;
                        }
                        // Logged from API 23 to 28 once the check passes, and from the else branch
                        // outside that range.
                        Log.v("MainActivity", "Permission is granted");
                    } else {
                        Log.v("MainActivity", "Permission is granted");
                    }
                    // Asks for any openable image through a chooser. Request code 1 is also used
                    // for the permission request, but permission results and activity results
                    // arrive through separate callbacks.
                    Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                    pick.addCategory(Intent.CATEGORY_OPENABLE);
                    pick.setType("image/*");
                    activity.startActivityForResult(Intent.createChooser(pick, "Select Picture"), 1);
                    Analytics.logEventPairs("Main_Imported_Clicked");
                    return;

                default:
                    // This assumes an image was imported. A null bitmap throws at getWidth inside
                    // the try below and ends in that catch.
                    Bitmap source = activity.selectedBitmap;

                    File file = null;
                    File dir = activity.getCacheDir();
                    try {
                        // Creates a uniquely named file in the app cache directory, named jpg plus
                        // random digits plus .jpg. If creation fails, it logs and returns without
                        // converting.
                        file = File.createTempFile("jpg", ".jpg", dir);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Analytics.logEventPairs("Main_Convert_Clicked");
                        return;
                    }

                    Log.d("filepath", "" + file.getAbsolutePath());

                    // Try-with-resources closes the stream whether compression succeeds or throws.
                    try (FileOutputStream outStream = new FileOutputStream(file)) {

                        Bitmap bmOverlay = Bitmap.createBitmap(source.getWidth(),
                                source.getHeight(),
                                Bitmap.Config.ARGB_8888);

                        Canvas comboImage = new Canvas(bmOverlay);
                        // JPEG has no alpha channel, so the canvas is filled white first, and
                        // transparent source pixels come out white in the saved file.
                        comboImage.drawColor(Color.WHITE);
                        comboImage.drawBitmap(source, 0f, 0f, null);
                        comboImage.save();

                        // bmOverlay is already created with the suitable dimensions. You just
                        // have to compress it to your stream to save it:
                        bmOverlay.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                        // The toast shows only after compress returns without throwing, and before
                        // the result screen is opened.
                        Toast.makeText(activity, "Convert done.", Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Analytics.logEventPairs("Main_Convert_Clicked");
                        return;
                    }
                    // A file URI string for the cache file goes to the result screen under the
                    // UriImage extra.
                    String pth = Uri.fromFile(file).toString();

                    Intent intent = new Intent(activity, ResultActivity.class);
                    intent.putExtra("UriImage", pth);
                    activity.startActivity(intent);
                    // Clears the preview and disables the convert button once the result screen
                    // has been started.
                    activity.importedImageView.setImageBitmap(null);
                    activity.setConvertEnabled(false);
                    Analytics.logEventPairs("Main_Convert_Clicked");
                    return;
            }
        }
}
