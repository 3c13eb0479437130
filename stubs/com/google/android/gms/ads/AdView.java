package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's banner view (the ad service is not rebuilt here): only its type is
 * used.
 */
public class AdView {
}
