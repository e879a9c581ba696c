package com.google.android.gms.ads.doubleclick;

/** Stand-in for the ads SDK's PublisherAdRequest (ad service, not rebuilt). */
public class PublisherAdRequest {

    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
