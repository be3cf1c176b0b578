/*
 * Holds typed references to the views of the activity_magnifier layout: a FrameLayout root, a
 * CameraX PreviewView, a SeekBar and three ImageView fields. Both inflate overloads funnel into
 * bind, which looks up each child by ID and builds the binding only when all five are present.
 */
package com.solrenex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.solrenex.common.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityMagnifierBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * PreviewView comes from the CameraX view library; this class only holds the reference found by
   * bind.
   */
  @NonNull
  public final PreviewView cameraViewFinder;

  @NonNull
  public final ImageView flashlightBtn;

  @NonNull
  public final SeekBar zoomBar;

  @NonNull
  public final ImageView zoomIn;

  @NonNull
  public final ImageView zoomOut;

  private ActivityMagnifierBinding(@NonNull FrameLayout rootView,
      @NonNull PreviewView cameraViewFinder, @NonNull ImageView flashlightBtn,
      @NonNull SeekBar zoomBar, @NonNull ImageView zoomIn, @NonNull ImageView zoomOut) {
    this.rootView = rootView;
    this.cameraViewFinder = cameraViewFinder;
    this.flashlightBtn = flashlightBtn;
    this.zoomBar = zoomBar;
    this.zoomIn = zoomIn;
    this.zoomOut = zoomOut;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMagnifierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMagnifierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root by hand, because inflating with attachToRoot true would
    // return the parent rather than the FrameLayout that bind expects.
    View root = inflater.inflate(R.layout.activity_magnifier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMagnifierBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookup order decides which ID is reported when several are missing: cameraViewFinder is
      // checked first and zoom_out last.
      id = R.id.cameraViewFinder;
      PreviewView cameraViewFinder = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewFinder == null) {
        break missingId;
      }

      id = R.id.flashlight_btn;
      ImageView flashlightBtn = ViewBindings.findChildViewById(rootView, id);
      if (flashlightBtn == null) {
        break missingId;
      }

      id = R.id.zoomBar;
      SeekBar zoomBar = ViewBindings.findChildViewById(rootView, id);
      if (zoomBar == null) {
        break missingId;
      }

      id = R.id.zoom_in;
      ImageView zoomIn = ViewBindings.findChildViewById(rootView, id);
      if (zoomIn == null) {
        break missingId;
      }

      id = R.id.zoom_out;
      ImageView zoomOut = ViewBindings.findChildViewById(rootView, id);
      if (zoomOut == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityMagnifierBinding((FrameLayout) rootView, cameraViewFinder, flashlightBtn,
          zoomBar, zoomIn, zoomOut);
    }
    // For example, a layout lacking only zoom_in breaks out with id = R.id.zoom_in, and the
    // message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
