/*
 * Typed handle for item_search_recyclerview, exposing its CardView, cover ImageView and name
 * TextView, plus a bindable VideoBean in mBean. The subclass implements setBean to mark the bean
 * dirty and rebind, while getBean returns the field as is. The inflate and bind overloads forward
 * to ViewDataBinding with this layout id.
 */
package com.selnolix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.search.R;
import com.selnolix.search.bean.VideoBean;

public abstract class ItemSearchRecyclerviewBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView name;

  /**
   * Changing this field directly bypasses the dirty flag and the notification, so the views keep
   * their old text and image until something else triggers a rebind.
   */
  @Bindable
  public VideoBean mBean;

  /**
   * The three views come from the subclass in bindings-array order 1, 2, 3: card, cover, name.
   */
  public ItemSearchRecyclerviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, ImageView cover, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.cover = cover;
    this.name = name;
  }

  public abstract void setBean(@Nullable VideoBean bean);

  @Nullable
  public VideoBean getBean() {
    return mBean;
  }

  @NonNull
  public static ItemSearchRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSearchRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchRecyclerviewBinding>inflateInternal(inflater, R.layout.item_search_recyclerview, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemSearchRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSearchRecyclerviewBinding>inflateInternal(inflater, R.layout.item_search_recyclerview, null, false, component);
  }

  public static ItemSearchRecyclerviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchRecyclerviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view under item_search_recyclerview and casts it.
    return (ItemSearchRecyclerviewBinding)bind(component, view, R.layout.item_search_recyclerview);
  }
}
