package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;

/**
 * Stand-in for the ads SDK's native ad (ad service, not rebuilt): an ad with no assets, so every
 * asset getter answers null, with empty media and no video.
 */
public class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    /** An image asset. */
    public abstract static class Image {
        public abstract Drawable a();
    }

    /** Destroys the ad. */
    public void a() {
    }

    /** Advertiser. */
    public String b() {
        return null;
    }

    /** Body. */
    public String c() {
        return null;
    }

    /** Call to action. */
    public String d() {
        return null;
    }

    /** Headline. */
    public String e() {
        return null;
    }

    /** Icon. */
    public Image f() {
        return null;
    }

    public MediaContent h() {
        return new MediaContent();
    }

    /** Price. */
    public String i() {
        return null;
    }

    /** Star rating. */
    public Double j() {
        return null;
    }

    /** Store. */
    public String k() {
        return null;
    }

    public VideoController l() {
        return new VideoController();
    }
}
