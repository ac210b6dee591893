/*
 * Provides an imageUrl data-binding attribute for ImageView that loads the URL as a circular
 * image, with the default avatar as placeholder.
 */
package com.selnolix.konkaim.ui.contacts.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.util.GlideLoadUtils;

public class ContactsBindingAdapter {

    /**
     * 这是一个自定义属性的注解@BindingAdapter（“imageUrl”）是指这是一个给VIEW设置属性的方法，默认情况下，库生成的代码是要通过set+属性的首字母大写形式进行绑定的，
     * 那么，该方法中的第一个view参数是指view的对象，第二个参数是xml里面绑定的值
     * @param view
     * @param value
     */
    @BindingAdapter(value = "imageUrl")
    public static void loadImage(ImageView view, String value) {
        // A null or empty value skips the load, so the view keeps its current image.
        if (!TextUtils.isEmpty(value)) {
            GlideLoadUtils.getInstance().loadCircle(view.getContext(), value, view, R.drawable.avatar_default);
        }
    }
}
