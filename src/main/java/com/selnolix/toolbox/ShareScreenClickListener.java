/*
 * Opens the share screen activity whenever the view it is attached to is clicked.
 */
package com.selnolix.toolbox;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selnolix.toolbox.share.ShareScreenActivity;

public final class ShareScreenClickListener implements View.OnClickListener {
  public final Context context;

  public ShareScreenClickListener(Context context) {
    this.context = context;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent(context, ShareScreenActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    // Starting an activity from a Context that is not an Activity, such as the application
    // context, requires a new task flag.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
