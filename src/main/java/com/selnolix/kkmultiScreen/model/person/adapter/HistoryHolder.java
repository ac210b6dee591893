/*
 * Holds the poster and title views of one history cell and loads the poster through the shared
 * image loader with a cover placeholder. It forwards taps on the whole cell, with the cell's
 * current position, to the listener given at construction.
 */
package com.selnolix.kkmultiScreen.model.person.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.kkmultiScreen.R;

import unnamed.ImageLoader2;
import unnamed.ImageRequest;
import unnamed.OnItemClickListener;

public class HistoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Kept for the image loader call in displayImage.
     */
    public Context context;
    public View rootView;
    public ImageView poster;
    public TextView title;

    public OnItemClickListener clickListener;

    public HistoryHolder(Context context, View v, OnItemClickListener l) {
        super(v);
        this.rootView = v;
        this.context = context;
        poster = (ImageView) rootView.findViewById(R.id.recyle_item);
        title = (TextView) rootView.findViewById(R.id.item_video_name);
        this.clickListener = l;
        v.setOnClickListener(this);
    }

    public void displayImage(String url) {
        // The cover drawable shows while loading and also when the URL fails or is missing.
        ImageRequest imageRequest = new ImageRequest.ImageRequestBuilder()
                .load(url)
                .placeholder(R.drawable.video_cover_image)
                .error(R.drawable.video_cover_image)
                .into(poster);
        ImageLoader2.getInstance().loadImage(context, imageRequest);
    }

    public void setText(String t) {
        title.setText(t);
    }

    @Override
    public void onClick(View v) {
        // A null listener leaves taps ignored; otherwise the position is read at tap time.
        if (null != this.clickListener) {
            this.clickListener.onItemClick(v, getPosition());
        }
    }
}
