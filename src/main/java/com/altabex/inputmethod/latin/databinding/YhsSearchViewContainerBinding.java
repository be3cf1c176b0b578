/*
 * Ties the yhs_search_view_container layout, whose root is a FrameLayout, to a binding exposing
 * its one YhsSearchView child. Both inflate overloads inflate without attaching, optionally add
 * the root to the parent, and then hand it to bind. bind throws a NullPointerException naming the
 * view if the child is missing.
 */
package com.altabex.inputmethod.latin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.altabex.inputapp.yhs.YhsSearchView;
import com.altabex.inputmethod.latin.R;

import androidx.viewbinding.ViewBindings;

public final class YhsSearchViewContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final YhsSearchView yhsSearchView;

  private YhsSearchViewContainerBinding(@NonNull FrameLayout rootView,
      @NonNull YhsSearchView yhsSearchView) {
    this.rootView = rootView;
    this.yhsSearchView = yhsSearchView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YhsSearchViewContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the new root is never added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YhsSearchViewContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent lets the inflater build layout params for the
    // root while leaving attachment to the addView step below.
    View root = inflater.inflate(R.layout.yhs_search_view_container, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YhsSearchViewContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.yhs_search_view;
      YhsSearchView yhsSearchView = (YhsSearchView) ViewBindings.findChildViewById(rootView, id);
      if (yhsSearchView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new YhsSearchViewContainerBinding((FrameLayout) rootView, yhsSearchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
