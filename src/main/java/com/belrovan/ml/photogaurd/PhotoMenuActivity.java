/*
 * Tabbed container for photos with two tabs: a locked-files tab hosting HiddenFilesActivity and a
 * gallery tab hosting GallaryPickActivity. Each tab embeds its activity through an Intent, and the
 * indicators have no text, only drawables.
 */
package com.belrovan.ml.photogaurd;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.obnovan.apps.videoandphotogaurd.R;
import com.startapp.android.publish.adpps.ADpps;
import com.startapp.android.publish.adpps.event.Pub;

@Pub(main = false, forcePub = false)
public class PhotoMenuActivity extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_menu);

		ADpps.build(this);
		Resources ressources = getResources();
		TabHost tabHost = getTabHost();

		tabHost.getTabWidget().setDividerDrawable(R.drawable.devider);

		Intent intentGallary = new Intent().setClass(this, GallaryPickActivity.class);

		// The gallery tab's icon comes from the Google Play services resource set, not from this
		// app's drawables.
		TabSpec tabSpecGallary = tabHost
				.newTabSpec("Gallary")
				.setIndicator("",
						ressources.getDrawable(com.google.android.gms.ads.R.drawable.common_google_signin_btn_text_dark))
				.setContent(intentGallary);

		Intent intentLocked = new Intent().setClass(this, HiddenFilesActivity.class);

		TabSpec tabSpecLocked = tabHost.newTabSpec("Locked").setIndicator("", ressources.getDrawable(R.drawable.locked_photos_button))
				.setContent(intentLocked);

		// Tabs are indexed in the order they are added, so the locked tab is index 0 and the
		// gallery tab is index 1.
		tabHost.addTab(tabSpecLocked);
		tabHost.addTab(tabSpecGallary);

		// Index 0 opens the locked (hidden) files first; swapping the addTab calls would change
		// this.
		tabHost.setCurrentTab(0);

	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
}
