package com.startapp.android.publish.adpps;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's entry point, which can't be had here. It shows no ad.
 */
public class ADpps {

	/** Would load the banner and interstitials named by the activity's @Pub; shows nothing. */
	public static void build(Activity activity) {
	}

	/** Would show the exit ad before leaving; here it only finishes the activity. */
	public static void exit(Activity activity) {
		activity.finish();
	}
}
