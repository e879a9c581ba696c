package com.google.android.gms.ads;

/** Stand-in for the ads SDK's banner size (ad service, not rebuilt); a is the standard banner. */
public class f {
    public static final f a = new f();
}
