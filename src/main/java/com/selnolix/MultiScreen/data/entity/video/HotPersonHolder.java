/*
 * RecyclerView holder for a hot-person cell: it looks up an icon view and a name view, sets the
 * name text, loads an avatar URL into the icon through ImageManager, and forwards row clicks to an
 * OnItemClickListener along with the adapter position.
 */
package com.selnolix.MultiScreen.data.entity.video;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;

import unnamed.ImageManager;
import unnamed.ImageRequest;

public class HotPersonHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public View root;

    public ImageView mHotIcon;
    public TextView mHotName;

    public OnItemClickListener mOnItemClickListener;

    public HotPersonHolder(View itemView, OnItemClickListener onItemClickListener) {
        super(itemView);
        root = itemView;
        mHotIcon = (ImageView) root.findViewById(R.id.hot_icon);
        mHotName = (TextView) root.findViewById(R.id.hot_name);
        mOnItemClickListener = onItemClickListener;
        root.setOnClickListener(this);
    }

    /**
     * Builds an ImageRequest for url that uses the same default avatar drawable as both
     * placeholder and error image, calls dontAnimate and targets mHotIcon, then passes the request
     * with context to ImageManager.getInstance().loadImage.
     */
    public void displayImage(Context context, String url) {
        ImageRequest request = new ImageRequest.Builder().
                load(url).
                placeholder(R.drawable.default_avatar_boy).
                error(R.drawable.default_avatar_boy)
                .dontAnimate()
                .into(mHotIcon);

        ImageManager.getInstance().loadImage(context, request);
    }

    public void setText(String text) {
        mHotName.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (null != mOnItemClickListener)
            mOnItemClickListener.onItemClick(v, getPosition());
    }
}
