/*
 * Exposes the views of the fragment_easy_screen layout as typed final fields. One of them,
 * filterView, is the binding of an included view_easy_screen_filter_menu layout rather than a
 * plain view. The short bind and inflate forms pass a null component, and inflate without a parent
 * also passes a null root and attachToRoot false, before handing off to ViewDataBinding. The
 * subclass supplies every field once in the constructor, and the references never change after
 * that.
 */
package com.solrenex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrenex.common.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class FragmentEasyScreenBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarWallpapers;

  /**
   * The subclass fills this from slot 0 of the mapped views, which is the layout's root.
   */
  @NonNull
  public final ConstraintLayout clMerchants;

  @NonNull
  public final RecyclerView easyScreenRv;

  /**
   * Holds a nested binding, not a View, so the included layout's views are reached through it;
   * filterView.getRoot(), for example, returns its root view.
   */
  @NonNull
  public final ViewEasyScreenFilterMenuBinding filterView;

  @NonNull
  public final ContentLoadingProgressBar pbSmallWallpapers;

  @NonNull
  public final ContentLoadingProgressBar pbWallpapers;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView tvWallpapersErrorMsg;

  @NonNull
  public final SwipeRefreshLayout wallpaperSwipeRefresh;

  /**
   * The subclass passes 1 as _localFieldCount, because it observes the included filter binding.
   */
  public FragmentEasyScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarWallpapers, ConstraintLayout clMerchants, RecyclerView easyScreenRv,
      ViewEasyScreenFilterMenuBinding filterView, ContentLoadingProgressBar pbSmallWallpapers,
      ContentLoadingProgressBar pbWallpapers, Toolbar toolbar,
      MaterialTextView tvWallpapersErrorMsg, SwipeRefreshLayout wallpaperSwipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarWallpapers = appBarWallpapers;
    this.clMerchants = clMerchants;
    this.easyScreenRv = easyScreenRv;
    this.filterView = filterView;
    this.pbSmallWallpapers = pbSmallWallpapers;
    this.pbWallpapers = pbWallpapers;
    this.toolbar = toolbar;
    this.tvWallpapersErrorMsg = tvWallpapersErrorMsg;
    this.wallpaperSwipeRefresh = wallpaperSwipeRefresh;
  }

  public static FragmentEasyScreenBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static FragmentEasyScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the general binding type, so the result is cast to this class;
    // the cast relies on view coming from fragment_easy_screen.
    return (FragmentEasyScreenBinding)bind(component, view, R.layout.fragment_easy_screen);
  }

  @NonNull
  public static FragmentEasyScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static FragmentEasyScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns its result typed through its generic parameter, so, unlike bind, no
    // cast is needed here.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_easy_screen, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEasyScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static FragmentEasyScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The explicit type argument makes inflateInternal return this class; the tree is inflated
    // with no parent and left detached.
    return ViewDataBinding.<FragmentEasyScreenBinding>inflateInternal(inflater, R.layout.fragment_easy_screen, null, false, component);
  }
}
