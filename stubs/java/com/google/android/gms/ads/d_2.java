/*
 * Stand-in for the ad SDK's ad request builder (not served by any registry). Test devices are
 * taken and not kept: the stand-in serves every device alike.
 */
package com.google.android.gms.ads;

public class d_2 {

	/** Adds a test device. */
	public d_2 b(String device) {
		return this;
	}

	/** Builds the request. */
	public b_2 a() {
		return new b_2();
	}
}
