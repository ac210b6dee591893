/*
 * Bare RecyclerView holder that only wraps an item view, with no cached child views.
 */
package com.selnolix.konkaim.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    public CommonViewHolder(View itemView) {
        super(itemView);
    }
}
