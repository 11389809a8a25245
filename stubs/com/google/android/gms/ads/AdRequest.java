// Stand-in for the ad service's request, which is not rebuilt here: its Builder takes the calls
// CalendarView makes and builds an empty request.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		/**
		 * The device id is ignored here, whereas the ad library's builder records it on the
		 * request it builds.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
