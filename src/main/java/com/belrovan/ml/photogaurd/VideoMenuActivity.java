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

@Pub(main=false,forcePub=false)
public class VideoMenuActivity extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_menu);
		ADpps.build(this);
		Resources ressources = getResources();
		TabHost tabHost = getTabHost();

		tabHost.getTabWidget().setDividerDrawable(R.drawable.devider);

		Intent intentGallary = new Intent().setClass(this, GallaryPickVideo.class);

		// The gallery tab icon is taken from the Google Play services resource set.
		TabSpec tabSpecGallary = tabHost
				.newTabSpec("Gallaryvid")
				.setIndicator("",
						ressources.getDrawable(com.google.android.gms.ads.R.drawable.common_google_signin_btn_text_dark))
				.setContent(intentGallary);

		Intent intentLocked = new Intent().setClass(this, HiddenVidoesActivity.class);

		TabSpec tabSpecLocked = tabHost.newTabSpec("Locked").setIndicator("", ressources.getDrawable(R.drawable.locked_videos_button))
				.setContent(intentLocked);

		// Add order sets the tab indexes, so the locked tab is 0 and the gallery tab is 1.
		tabHost.addTab(tabSpecLocked);
		tabHost.addTab(tabSpecGallary);

		// The screen opens on the locked videos tab.
		tabHost.setCurrentTab(0);

	}
}
