package com.miretra.security;

/**
 * Stand-in for the licence service (not rebuilt here). It always refuses: there is no licensee
 * and no expiry date.
 */
public class LicenseManager {
	public static String getLicensee() {
		return "";
	}

	public static String getExpiryDate() {
		return null;
	}
}
