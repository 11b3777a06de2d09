package com.facebook.ads;

/** Plain stand-in for the Audience Network banner sizes. */
public enum AdSize {
    BANNER_HEIGHT_50
}
