/*
 * Stand-in for the ad SDK's ad request (not served by any registry).
 */
package com.google.android.gms.ads;

public class b_2 {

	/** The id that names the emulator as a test device. */
	public static final String a = "EMULATOR";
}
