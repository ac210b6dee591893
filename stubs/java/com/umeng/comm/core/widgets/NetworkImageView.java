package com.umeng.comm.core.widgets;

import android.content.Context;
import android.widget.ImageView;

import com.umeng.comm.core.imageloader.ImgDisplayOption;

/** Stand-in for the Umeng community SDK (not served by a registry): only what SelectTopicAdapter uses. An image view that would load a URL; the stand-in fetches nothing and keeps the image it has. */
public class NetworkImageView extends ImageView {
    private String url;

    public NetworkImageView(Context context) {
        super(context);
    }

    public void setImageUrl(String url, ImgDisplayOption option) {
        this.url = url;
    }
}
