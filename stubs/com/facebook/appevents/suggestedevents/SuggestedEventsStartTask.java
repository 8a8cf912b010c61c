// Stand-in for a Facebook SDK background task; kind 14, the only one used, starts the suggested events once.
package com.facebook.appevents.suggestedevents;

import app.events.SuggestedEventsManager;

public class SuggestedEventsStartTask implements Runnable {
    public SuggestedEventsStartTask(int kind) {
    }

    /** Marks suggested events started and loads their config, the first time only. */
    @Override
    public void run() {
        if (SuggestedEventsManager.started.compareAndSet(false, true)) {
            SuggestedEventsManager.INSTANCE.loadEventConfig();
        }
    }
}
