/*
 * Callback that receives the clicked View together with its int position.
 */
package com.selnolix.MultiScreen.data.entity.video;

import android.view.View;

public interface OnItemClickListener {

    public void onItemClick(View view, int position);

}
