/*
 * Closes the NewInterface activity it was built with when the view is clicked, logging the click
 * first.
 */
package com.belrovan.ml.photogaurd;

import android.util.Log;
import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final NewInterface activity;

    CloseClickListener(NewInterface ni)
    {
        activity = ni;
    }
    @Override
    public void onClick(View v) {
        Log.e("new interface", "activity");

        activity.finish();
    }
}
