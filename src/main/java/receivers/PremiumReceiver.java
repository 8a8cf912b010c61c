package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ht.commons.v2.BSV2IronSourceActivity;
import com.ironsource.mediationsdk.IronSource;

/**
 * On app_premium_bought or app_premium_restore the screen drops its banner. The field is cleared,
 * so onResume does not rebuild it.
 */
public final class PremiumReceiver extends BroadcastReceiver {

    public final BSV2IronSourceActivity activity;

    public final int kind;

    public PremiumReceiver(BSV2IronSourceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.bannerLayout != null) {
            IronSource.destroyBanner(activity.bannerLayout);
            activity.bannerLayout = null;
        }
        if (activity.bannerContainer != null)
            activity.bannerContainer.setVisibility(View.GONE);
    }
}
