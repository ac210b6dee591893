/*
 * Click callback with item view and position; EpisodeAdapter gives one to each EpisodeViewHolder.
 */
package com.selnolix.MultiScreen.onlineVideo.data;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View itemView, int position);
}
