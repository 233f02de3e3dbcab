/*
 * Opens whatever URL NewInterface holds in its url field at click time, through an ACTION_VIEW
 * intent started from that activity.
 */
package com.belrovan.ml.photogaurd;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UrlClickListener implements View.OnClickListener {

    final NewInterface activity;

    UrlClickListener(NewInterface ni)
    {
        activity = ni;
    }

    @Override
    public void onClick(View v)
    {
        Intent moreintent = new Intent(Intent.ACTION_VIEW);
		// url is read on each click, so it must be set before the user taps.
		moreintent.setData(Uri.parse(activity.url));
		activity.startActivity(moreintent);
    }
}
