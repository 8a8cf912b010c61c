// Stand-in for an SDK background task (obfuscated com.applovin.impl.sdk.z_2); kind 14, the only one used, starts the suggested events once.
package com.applovin.impl.sdk;

import app.events.SuggestedEventsManager;

public class z_2 implements Runnable {
    public z_2(int kind) {
    }

    /** Marks suggested events started and loads their config, the first time only. */
    @Override
    public void run() {
        if (SuggestedEventsManager.started.compareAndSet(false, true)) {
            SuggestedEventsManager.INSTANCE.loadEventConfig();
        }
    }
}
