/*
 * Gives typed access to four views of the fragment_easy_screen_selector layout: a
 * MaterialTextView, the root ConstraintLayout, an ImageView and a ContentLoadingProgressBar.
 * Static bind overloads attach to a view that is already inflated, and inflate overloads build the
 * view tree with or without a parent. The short forms pass a null component down to the deprecated
 * ones, which call into ViewDataBinding with this layout's id.
 */
package com.solrenex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.solrenex.common.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class FragmentEasyScreenSelectorBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView btnSetWallpaper;

  @NonNull
  public final ConstraintLayout clMerchants;

  @NonNull
  public final ImageView ivWallpaper;

  @NonNull
  public final ContentLoadingProgressBar pbWallpaper;

  /**
   * The subclass supplies the views from its mapped array and passes 0 for _localFieldCount, since
   * it observes nothing.
   */
  public FragmentEasyScreenSelectorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialTextView btnSetWallpaper, ConstraintLayout clMerchants,
      ImageView ivWallpaper, ContentLoadingProgressBar pbWallpaper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSetWallpaper = btnSetWallpaper;
    this.clMerchants = clMerchants;
    this.ivWallpaper = ivWallpaper;
    this.pbWallpaper = pbWallpaper;
  }

  public static FragmentEasyScreenSelectorBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static FragmentEasyScreenSelectorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // A call with a null component takes the same path; the cast expects view to belong to
    // fragment_easy_screen_selector.
    return (FragmentEasyScreenSelectorBinding)bind(component, view, R.layout.fragment_easy_screen_selector);
  }

  @NonNull
  public static FragmentEasyScreenSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root is used only for
    // layout parameters.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static FragmentEasyScreenSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_easy_screen_selector, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEasyScreenSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the tree is created detached, because the overload below passes null and false.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static FragmentEasyScreenSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEasyScreenSelectorBinding>inflateInternal(inflater, R.layout.fragment_easy_screen_selector, null, false, component);
  }
}
