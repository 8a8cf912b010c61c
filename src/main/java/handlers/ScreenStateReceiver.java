/*
 * Tracks whether the screen is on from the SCREEN_ON and SCREEN_OFF broadcasts and logs each
 * change.
 */
package handlers;

import android.content.Context;
import android.content.Intent;

import com.galrifen.jpegconverter.JpegApplication;

import dialog.AppDialog;

/**
 * Notes whether the screen is on, from the SCREEN_ON / SCREEN_OFF broadcasts.
 */
public final class ScreenStateReceiver extends AppDialog {

    public final JpegApplication app;

    public final int kind;

    /**
     * Starts true, assuming the screen is on when the receiver is created, until a broadcast says
     * otherwise.
     */
    public boolean screenOn = true;

    public ScreenStateReceiver(JpegApplication app, int kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            screenOn = true;
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            screenOn = false;
        } else {
            // Any other action leaves the state as it is and logs nothing.
            return;
        }
        com.facebook.appevents.InternalLogger.e("ScreenState", screenOn ? "screen on" : "screen off");
    }
}
