package com.facebook.ads;

/** Plain stand-in for an Audience Network error. */
public class AdError {
    public static final AdError NO_FILL = new AdError();
}
