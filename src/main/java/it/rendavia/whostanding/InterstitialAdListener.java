/*
 * Shows Start's interstitial ad as soon as it finishes loading, after checking isLoaded again. A
 * failed load is ignored and nothing is shown.
 */
package it.rendavia.whostanding;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
    final Start start;

    @Override
    public void onAdFailedToLoad(int errorCode) {}

    @Override
    public void onAdLoaded()
    {
      if (this.start.interstitialAd.isLoaded()) {
        this.start.interstitialAd.show();
      }
    }
    
    InterstitialAdListener(Start start) {
        this.start = start;
    }
}
