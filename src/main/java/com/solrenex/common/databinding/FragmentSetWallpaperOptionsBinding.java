/*
 * Holds typed references to the root ConstraintLayout and four MaterialTextViews of the
 * fragment_set_wallpaper_options layout, all set once in the constructor. Static bind overloads
 * wrap a view that is already inflated and cast the result of ViewDataBinding.bind. The inflate
 * overloads create the tree through ViewDataBinding.inflateInternal, optionally under a parent.
 * Overloads without a component argument pass null to the deprecated forms.
 */
package com.solrenex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.solrenex.common.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class FragmentSetWallpaperOptionsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMerchants;

  @NonNull
  public final MaterialTextView tvBoth;

  @NonNull
  public final MaterialTextView tvHome;

  @NonNull
  public final MaterialTextView tvLock;

  @NonNull
  public final MaterialTextView tvSetWallpaperTitle;

  /**
   * A subclass passes the views it mapped from the layout in this parameter order. Swapping two of
   * the MaterialTextView arguments would still compile but would wire the wrong views to the
   * fields.
   */
  public FragmentSetWallpaperOptionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clMerchants, MaterialTextView tvBoth,
      MaterialTextView tvHome, MaterialTextView tvLock, MaterialTextView tvSetWallpaperTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMerchants = clMerchants;
    this.tvBoth = tvBoth;
    this.tvHome = tvHome;
    this.tvLock = tvLock;
    this.tvSetWallpaperTitle = tvSetWallpaperTitle;
  }

  public static FragmentSetWallpaperOptionsBinding bind(@NonNull View view) {
    // A null second argument with a View resolves to bind(View, Object), so no component is used.
    return bind(view, null);
  }

  @Deprecated
  public static FragmentSetWallpaperOptionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSetWallpaperOptionsBinding)bind(component, view, R.layout.fragment_set_wallpaper_options);
  }

  @NonNull
  public static FragmentSetWallpaperOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters and, when attachToRoot is true, also becomes the parent of
    // the inflated tree.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static FragmentSetWallpaperOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_set_wallpaper_options, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSetWallpaperOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false, null), reached by way of the overload below.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static FragmentSetWallpaperOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The explicit type argument makes inflateInternal return this class; the layout is inflated
    // with no parent and left detached.
    return ViewDataBinding.<FragmentSetWallpaperOptionsBinding>inflateInternal(inflater, R.layout.fragment_set_wallpaper_options, null, false, component);
  }
}
