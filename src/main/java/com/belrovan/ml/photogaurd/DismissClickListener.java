/*
 * Dismisses the dialog handed to its constructor when the view is clicked. The NewInterface
 * reference is stored alongside the dialog.
 */
package com.belrovan.ml.photogaurd;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final NewInterface activity;
    private final Dialog exitDialog;

    DismissClickListener(NewInterface ni,Dialog dialog)
    {
        activity = ni;
        exitDialog=dialog;
    }

    @Override
    public void onClick(View v)
    {
        exitDialog.dismiss();
    }
}
