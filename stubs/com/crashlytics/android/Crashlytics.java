// Stand-in for the Crashlytics crash-reporting service, which no registry here serves:
// start() reports nothing, so the app runs without it.
package com.crashlytics.android;

import android.content.Context;

public class Crashlytics {

    public static void start(Context context) {
    }
}
