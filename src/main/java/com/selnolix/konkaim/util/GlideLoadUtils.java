package com.selnolix.konkaim.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads avatars with a placeholder, skipping an activity that is already gone. */
public class GlideLoadUtils {
    private static final GlideLoadUtils INSTANCE = new GlideLoadUtils();

    public static GlideLoadUtils getInstance() {
        return INSTANCE;
    }

    public void load(Context context, Object url, ImageView view, int placeholder) {
        if (AppUtil.isDestroy(context)) {
            return;
        }
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    public void loadCircle(Context context, Object url, ImageView view, int placeholder) {
        if (AppUtil.isDestroy(context)) {
            return;
        }
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .transform(new GlideCircleTransform()).into(view);
    }
}
