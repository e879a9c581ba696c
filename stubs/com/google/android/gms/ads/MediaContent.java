package com.google.android.gms.ads;

/** Stand-in for the ads SDK's MediaContent (ad service, not rebuilt): an ad with no media. */
public class MediaContent {
}
