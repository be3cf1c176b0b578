/*
 * Declares the data binding type for activity_wallpapers, exposing its one view, container, and
 * static entry points. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_wallpapers, and bind goes through ViewDataBinding.bind with the same ID. The
 * module's DataBinderMapperImpl answers that layout with ActivityWallpapersBindingImpl.
 */
package com.solrenex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrenex.common.R;

public abstract class ActivityWallpapersBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  /**
   * _localFieldCount tells the base class how many observable fields to track;
   * ActivityWallpapersBindingImpl passes 0.
   */
  public ActivityWallpapersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static ActivityWallpapersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null component and no parent, so the root is not attached anywhere.
    return inflate(inflater, null);
  }

  @NonNull
  public static ActivityWallpapersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityWallpapersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_wallpapers, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWallpapersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_wallpapers, null, false, component);
  }

  public static ActivityWallpapersBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static ActivityWallpapersBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must carry the tag "layout/activity_wallpapers_0"; through the mapper, a missing
    // tag or a different tag throws instead of binding.
    return (ActivityWallpapersBinding)bind(component, view, R.layout.activity_wallpapers);
  }
}
