/*
 * Holds typed references to the views of the dialog_battery_saver layout and offers static
 * factories that create or attach a binding for it. The inflate overloads build the view tree
 * through ViewDataBinding.inflateInternal, while the bind overloads wrap a view that is already
 * inflated. Both families pass a component argument, which is null unless the caller supplies one.
 * The concrete subclass fills the eight final fields once, in the constructor, so they stay the
 * same for the life of the binding.
 */
package com.solrenex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.solrenex.common.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class DialogBatterySaverBinding extends ViewDataBinding {
  @NonNull
  public final TextView batteryPercent;

  @NonNull
  public final MaterialTextView batteryTimeInfo;

  @NonNull
  public final AppCompatButton btnOptimize;

  @NonNull
  public final MaterialTextView finishedTv;

  @NonNull
  public final Guideline horizontalGuidelineBottom;

  @NonNull
  public final Guideline horizontalGuidelineTop;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialTextView infoText;

  /**
   * The subclass hands in each view after it maps the layout; _localFieldCount tells the base
   * class how many observable fields to track, and the subclass passes 0 for this layout.
   */
  public DialogBatterySaverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView batteryPercent, MaterialTextView batteryTimeInfo, AppCompatButton btnOptimize,
      MaterialTextView finishedTv, Guideline horizontalGuidelineBottom,
      Guideline horizontalGuidelineTop, ImageView icon, MaterialTextView infoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryPercent = batteryPercent;
    this.batteryTimeInfo = batteryTimeInfo;
    this.btnOptimize = btnOptimize;
    this.finishedTv = finishedTv;
    this.horizontalGuidelineBottom = horizontalGuidelineBottom;
    this.horizontalGuidelineTop = horizontalGuidelineTop;
    this.icon = icon;
    this.infoText = infoText;
  }

  /**
   * Attaches to a view inflated from dialog_battery_saver. A null second argument with a View
   * selects the Object overload below, so no binding component is used.
   */
  public static DialogBatterySaverBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static DialogBatterySaverBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogBatterySaverBinding)bind(component, view, R.layout.dialog_battery_saver);
  }

  @NonNull
  public static DialogBatterySaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static DialogBatterySaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_battery_saver, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBatterySaverBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the tree detached: the overload below passes null for
    // root and false for attachToRoot.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static DialogBatterySaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogBatterySaverBinding>inflateInternal(inflater, R.layout.dialog_battery_saver, null, false, component);
  }
}
