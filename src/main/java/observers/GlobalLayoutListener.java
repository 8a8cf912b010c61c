package observers;

import android.view.ViewTreeObserver;

import com.ht.commons.v2.BSV2IronSourceActivity;

/**
 * Loads the banner once the container has been laid out. It runs on the first layout pass only.
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BSV2IronSourceActivity activity;

    public final int kind;

    public GlobalLayoutListener(BSV2IronSourceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        activity.bannerContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.loadBanner();
    }
}
