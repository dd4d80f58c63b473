/*
 * Stand-in for the ad SDK's ad request and its builder (not served by any registry). Test devices
 * are taken and not kept: the stand-in serves every device alike.
 */
package com.google.android.gms.ads;

public class AdRequest {

	/** The id that names the emulator as a test device. */
	public static final String DEVICE_ID_EMULATOR = "EMULATOR";

	public static class Builder {

		/** Adds a test device. */
		public Builder addTestDevice(String device) {
			return this;
		}

		/** Builds the request. */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
