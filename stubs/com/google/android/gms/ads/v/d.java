package com.google.android.gms.ads.v;

/** Stand-in for the ads SDK's banner ad request (ad service, not rebuilt); a_2 builds one. */
public class d {

    public static class a_2 {
        public d a() {
            return new d();
        }
    }
}
