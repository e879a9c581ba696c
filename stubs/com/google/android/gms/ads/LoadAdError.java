package com.google.android.gms.ads;

/** Stand-in for the ads SDK's LoadAdError (ad service, not rebuilt). */
public class LoadAdError {
}
