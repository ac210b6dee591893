package com.selnolix.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/** A row of a RecyclerViewAdapter, with setters for the views it finds by id. */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) itemView.findViewById(id);
    }

    public void setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
    }

    public RecyclerViewHolder setImageResource(int id, int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
        return this;
    }

    /** Colour as "#rrggbb" or "#aarrggbb". */
    public RecyclerViewHolder setTextColor(int id, String color) {
        ((TextView) getView(id)).setTextColor(Color.parseColor(color));
        return this;
    }

    public RecyclerViewHolder setVisible(int id, int visibility) {
        getView(id).setVisibility(visibility);
        return this;
    }

    /** Loads the image at url into the view, showing placeholder until it arrives or if it fails. */
    public void setImageByUrl(Context context, int id, String url, int placeholder) {
        ImageView view = getView(id);
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }
}
