/*
 * Binds one hot-person row: it finds the icon and name views, loads an avatar URL into the icon
 * through the shared ImageLoader2, and reports row taps to an OnItemClickListener with the row's
 * position.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.kkmultiScreen.R;

import unnamed.ImageLoader2;
import unnamed.ImageRequest;

public class HotPersonHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public View root;
    public TextView mHotName;
    public ImageView mHotIcon;
    public OnItemClickListener mOnItemClickListener;

    public HotPersonHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        root = itemView;
        mHotIcon = (ImageView) itemView.findViewById(R.id.hot_icon);
        mHotName = (TextView) itemView.findViewById(R.id.hot_name);
        mOnItemClickListener = listener;
        itemView.setOnClickListener(this);
    }

    public void displayImage(Context context, String getHeadImgUrl) {
        // The same default avatar drawable serves as both the placeholder and the error image, and
        // into names mHotIcon as the request's target.
        ImageRequest request = new ImageRequest.ImageRequestBuilder()
                .load(getHeadImgUrl)
                .placeholder(R.drawable.default_avatar_boy)
                .error(R.drawable.default_avatar_boy)
                .dontAnimate()
                .into(mHotIcon);
        ImageLoader2.getInstance().loadImage(context, request
        );
    }

    @Override
    public void onClick(View view) {
        // A null listener is allowed; taps are then ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, getPosition());
        }
    }

    /**
     * Sets the name label directly on whatever view findViewById found for hot_name.
     */
    public void setText(String text) {
        mHotName.setText(text);
    }
}
