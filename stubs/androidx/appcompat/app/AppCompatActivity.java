// Stand-in for AndroidX AppCompat's AppCompatActivity: a plain Activity plus the support Up hook.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    /** Up navigation; here the framework's own, to the declared parent activity if any. */
    public boolean onSupportNavigateUp() {
        return onNavigateUp();
    }
}
