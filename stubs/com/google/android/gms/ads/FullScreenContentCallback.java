/* Stand-in for the Google Mobile Ads SDK (not served here): no ad is ever filled or shown. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
