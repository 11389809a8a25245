// Stand-in for the ad service's banner view, which is not rebuilt here: a plain View that the
// layout holds and that takes the calls CalendarView makes. It loads and shows no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Does nothing here, unlike the ad library's AdView, which fetches and displays an ad. resume,
	 * pause and destroy are likewise empty.
	 */
	public void loadAd(AdRequest request) {
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
