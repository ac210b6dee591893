/*
 * Holds one video row's cover image and name and lets the adapter fill them through displayImage
 * and setText. It forwards taps on the row, together with the row's position, to the listener
 * given at construction.
 */
package com.selnolix.MultiScreen.model.person.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;

import unnamed.ImageManager;
import unnamed.ImageRequest;
import unnamed.ItemClickListener;

public class HistoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    public View rootView;
    public ImageView coverImage;
    public TextView nameText;
    public Context context;

    public ItemClickListener itemClickListener;

    public HistoryHolder(Context context, View itemView, ItemClickListener itemClickListener) {
        super(itemView);
        this.rootView = itemView;
        this.context = context;
        coverImage = (ImageView) itemView.findViewById(R.id.recyle_item);
        nameText = (TextView) itemView.findViewById(R.id.item_video_name);

        this.itemClickListener = itemClickListener;
        itemView.setOnClickListener(this);
    }

    /**
     * Loads the cover from url into coverImage through the shared ImageManager, showing the
     * default cover while the image loads and when the load fails.
     */
    public void displayImage(String url) {
        ImageRequest imageRequest = new ImageRequest.ImageRequestBuilder()
                .load(url)
                .placeholder(R.drawable.video_cover_image)
                .error(R.drawable.video_cover_image)
                .into(coverImage);
        ImageManager.getInstance().loadImage(context, imageRequest);
    }

    public void setText(String name) {
        nameText.setText(name);
    }

    @Override
    public void onClick(View v) {
        // With a null listener the row ignores taps; otherwise the adapter decides what a tap
        // does.
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(v, getPosition());
        }
    }
}
