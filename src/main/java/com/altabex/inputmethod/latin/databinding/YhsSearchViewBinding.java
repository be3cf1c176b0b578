/*
 * Ties the views of the yhs_search_view layout to typed fields. inflate adds the layout's views
 * into the given parent and then calls bind on that parent, so the binding's root is the parent
 * itself rather than a new view. bind looks up the four required children in a fixed order and
 * throws a NullPointerException naming the first one it cannot find.
 */
package com.altabex.inputmethod.latin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.altabex.inputmethod.latin.R;

import androidx.viewbinding.ViewBindings;

public final class YhsSearchViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final EditText etYhsSearch;

  @NonNull
  public final LinearLayout llYhsSearchView;

  @NonNull
  public final ImageButton search;

  private YhsSearchViewBinding(@NonNull View rootView, @NonNull ImageButton close,
      @NonNull EditText etYhsSearch, @NonNull LinearLayout llYhsSearchView,
      @NonNull ImageButton search) {
    this.rootView = rootView;
    this.close = close;
    this.etYhsSearch = etYhsSearch;
    this.llYhsSearchView = llYhsSearchView;
    this.search = search;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static YhsSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached straight into it; a null parent throws
    // here, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent, which is why bind below searches
    // parent and not the returned view.
    inflater.inflate(R.layout.yhs_search_view, parent);
    return bind(parent);
  }

  @NonNull
  public static YhsSearchViewBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the missing view's
    // id. The return inside the block is the only success path, so the code after the block runs
    // only on failure.
    missingId: {
      id = R.id.close;
      ImageButton close = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.et_yhs_search;
      EditText etYhsSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etYhsSearch == null) {
        break missingId;
      }

      id = R.id.ll_yhs_search_view;
      LinearLayout llYhsSearchView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llYhsSearchView == null) {
        break missingId;
      }

      id = R.id.search;
      ImageButton search = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      return new YhsSearchViewBinding(rootView, close, etYhsSearch, llYhsSearchView, search);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
