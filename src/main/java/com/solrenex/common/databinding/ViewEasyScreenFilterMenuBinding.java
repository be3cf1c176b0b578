package com.solrenex.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;

/** The binding of view_easy_screen_filter_menu (the wallpaper categories), as Android's build would generate it. */
public abstract class ViewEasyScreenFilterMenuBinding extends ViewDataBinding {
  @NonNull
  public final ChipGroup filterGroup;

  protected ViewEasyScreenFilterMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChipGroup filterGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterGroup = filterGroup;
  }
}
