package com.google.android.gms.ads;

/** Stand-in for the ads SDK's AdSize (ad service, not rebuilt): only the standard banner. */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
