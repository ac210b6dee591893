package com.selnolix.toolbox;

import android.content.Context;
import android.content.Intent;
import android.view.View;


public final class ShareScreenClickListener implements View.OnClickListener {
  public final Context context;

  public ShareScreenClickListener(Context context) {
    this.context = context;
  }

  @Override
  public final void onClick(View v) {
    // ShareScreenActivity is out of the build (README), so it is named, not linked.
    Intent intent = new Intent().setClassName(context, "com.selnolix.toolbox.share.ShareScreenActivity");
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    // NEW_TASK is needed when the context is not an Activity, such as the application context.
    // SINGLE_TOP reuses the activity if it is already on top.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
