package ads;

import android.view.View;

import com.ht.commons.v2.BSV2IronSourceActivity;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

public final class AdRunnable implements Runnable {

    public final BSV2IronSourceActivity activity;

    public final int kind;

    /** Kind 0: the banner that was current when this was posted. */
    public final IronSourceBannerLayout banner;

    /**
     * 0. Shows the banner container and loads the banner (posted after BannerShowDelay)
     * 1. Sets up the ad view (posted from onCreate)
     */
    public AdRunnable(BSV2IronSourceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
        this.banner = activity.bannerLayout;
    }

    @Override
    public void run() {
        if (kind == 1) {
            activity.setupAdView();
            return;
        }
        // A banner dropped or destroyed while the delay ran is not shown; a rebuilt one waits for its own runnable.
        if (banner == null || banner.isDestroyed())
            return;
        activity.bannerContainer.setVisibility(View.VISIBLE);
        IronSource.loadBanner(banner);
    }
}
