package com.google.android.gms.ads.y;

/** Stand-in for the ads SDK's type of NativeAdSplash activities' adLoader field (ad service, not rebuilt). */
public class a_2 {
}
