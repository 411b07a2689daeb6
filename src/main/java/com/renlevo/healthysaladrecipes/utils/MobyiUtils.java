/*
 * Static store and feed URLs built from the package name, plus checks for an active network
 * connection and a large screen.
 */
package com.renlevo.healthysaladrecipes.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MobyiUtils {
	/**
	 * PACKAGE_NAME is a compile-time constant, so its value is already in place here although it
	 * is declared below.
	 */
	public static String WEB_URL =  "http://promo-feed.example/advt/json/advertiseAll?id="+MobyiUtils.PACKAGE_NAME+"&device=p";
	public static final String PACKAGE_NAME = "com.renlevo.healthysaladrecipes";
	public static final String APP_URL = "https://play.google.com/store/apps/details?id="+PACKAGE_NAME;

	/**
	 * Returns false when there is no active network, and true only when the network is both
	 * available and connected.
	 */
	public static boolean isNetworkConnection(Context ctx) {
		ConnectivityManager connMgr = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Unlike isNetworkConnection, this needs an instance; small and normal screens return false.
	 */
	public boolean isTablet(Context context) {
		// Large or extra-large screens count as tablets.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}
}
