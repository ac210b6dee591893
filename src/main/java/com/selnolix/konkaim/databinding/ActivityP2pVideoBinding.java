package com.selnolix.konkaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.R;

/**
 * Typed view references for activity_p2p_video.xml.
 */
public abstract class ActivityP2pVideoBinding extends ViewDataBinding {
  @NonNull
  public final AvchatAudioLayoutBinding avchatAudioLayout;

  @NonNull
  public final AvchatSurfaceLayoutBinding avchatSurfaceLayout;

  @NonNull
  public final AvchatVideoLayoutBinding avchatVideoLayout;

  protected ActivityP2pVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, AvchatAudioLayoutBinding avchatAudioLayout, AvchatSurfaceLayoutBinding avchatSurfaceLayout, AvchatVideoLayoutBinding avchatVideoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avchatAudioLayout = avchatAudioLayout;
    this.avchatSurfaceLayout = avchatSurfaceLayout;
    this.avchatVideoLayout = avchatVideoLayout;
  }

  @NonNull
  public static ActivityP2pVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_p2p_video, root, attachToRoot);
  }

  @NonNull
  public static ActivityP2pVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_p2p_video, null, false);
  }

  public static ActivityP2pVideoBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
