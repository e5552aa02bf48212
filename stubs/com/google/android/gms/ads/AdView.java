/*
 * Stand-in for Google's ad SDK (com.google.android.gms.ads), with only the members that the app
 * calls. It is an empty view: it shows no ad and makes no network call.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	/**
	 * Skips the SDK's check that size and unit ID are set.
	 */
	public void loadAd(AdRequest adRequest) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
