package com.google.android.gms.ads.v;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.f;

/** Stand-in for the ads SDK's banner view (ad service, not rebuilt): a plain view that shows nothing. */
public class e extends View {
    public e(Context context) {
        super(context);
    }

    public void setAdSizes(f... sizes) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Loads an ad: the stand-in has none to load. */
    public void a(d request) {
    }
}
