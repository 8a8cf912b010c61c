package ads;

import android.view.View;

import com.ht.commons.v2.BSV2IronSourceActivity;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

public final class AdRunnable implements Runnable {

    public final BSV2IronSourceActivity activity;

    public final int kind;

    /**
     * 0. Shows the banner container and loads the banner (posted after BannerShowDelay)
     * 1. Sets up the ad view (posted from onCreate)
     */
    public AdRunnable(BSV2IronSourceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            activity.setupAdView();
            return;
        }
        // A banner dropped or destroyed while the delay ran is not shown.
        IronSourceBannerLayout banner = activity.bannerLayout;
        if (banner == null || banner.isDestroyed())
            return;
        activity.bannerContainer.setVisibility(View.VISIBLE);
        IronSource.loadBanner(banner);
    }
}
