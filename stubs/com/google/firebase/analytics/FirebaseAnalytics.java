// Stand-in for Firebase Analytics' FirebaseAnalytics: only the declared type of an unused field.
package com.google.firebase.analytics;

public final class FirebaseAnalytics {
}
