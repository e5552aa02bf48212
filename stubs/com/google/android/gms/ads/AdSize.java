/*
 * Stand-in for Google's ad SDK (com.google.android.gms.ads): the banner size that the app asks for.
 */
package com.google.android.gms.ads;

public final class AdSize {

	/**
	 * Holds no width or height, unlike the SDK's.
	 */
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
