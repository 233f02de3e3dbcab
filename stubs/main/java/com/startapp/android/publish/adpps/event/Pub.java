package com.startapp.android.publish.adpps.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the ad SDK's annotation that tells it how to show ads on an activity: main marks
 * the main screen, forcePub forces an interstitial, banner names the layout that holds the banner.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Pub {
	boolean main() default false;

	boolean forcePub() default false;

	int banner() default 0;
}
