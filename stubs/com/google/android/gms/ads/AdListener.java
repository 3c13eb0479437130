package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's listener (the ad service is not rebuilt here): no ad ever loads, so
 * it is never called.
 */
public abstract class AdListener {

	public void onAdClosed() {
	}
}
