package com.google.android.gms.ads;

/** Stand-in for the ads SDK's AdListener (ad service, not rebuilt): told when an ad fails. */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
