package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's banner sizes; only the size the app asks for.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
