/*
 * A plain mutable holder for a callback, context, title and active flag.
 */
package app.request;

import android.content.Context;

import app.callback.Callback;

public final class PendingRequest {

       public Callback callback;

       public Context context;

       public String title;

       public boolean active;
}
