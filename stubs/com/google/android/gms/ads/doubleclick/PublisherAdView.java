package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.google.android.gms.ads.AdSize;

/**
 * Stand-in for the ads SDK's PublisherAdView, its banner view (ad service, not rebuilt): a plain
 * grey strip of the standard banner's height that shows no ad.
 */
public class PublisherAdView extends View {

    public PublisherAdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (50 * getResources().getDisplayMetrics().density));
    }

    /**
     * Sizes are ignored here; the real view requests ads of these sizes.
     */
    public void setAdSizes(AdSize... sizes) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Loads an ad: the stand-in has none to load. */
    public void loadAd(PublisherAdRequest request) {
    }
}
