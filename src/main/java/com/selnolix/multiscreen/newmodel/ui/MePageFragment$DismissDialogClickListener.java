/*
 * Click listener that holds one ShareDialog and dismisses it on every click; MePageFragment
 * attaches it to the share dialog's cancel button.
 */
package com.selnolix.multiscreen.newmodel.ui;

import android.view.View;

import unnamed.ShareDialog;

public final class MePageFragment$DismissDialogClickListener
        implements View.OnClickListener {
  public final ShareDialog dialog;

  @Override
  public final void onClick(View view) {
    dialog.dismiss();
  }

  public MePageFragment$DismissDialogClickListener(ShareDialog dialog) {
    this.dialog = dialog;
  }
}
