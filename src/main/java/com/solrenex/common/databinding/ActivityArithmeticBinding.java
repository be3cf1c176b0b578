/*
 * Holds typed references to the views of the activity_arithmetic layout: a LinearLayout root,
 * nineteen AppCompatButton fields and two TextView fields. Callers get an instance either by
 * inflating the layout through an inflate method or by passing an already inflated root to bind.
 * Both paths end in bind, which looks up every child by ID and hands them to the private
 * constructor. A binding is therefore only built with every field non-null, and a layout missing
 * any of these IDs fails at bind time rather than at first use.
 */
package com.solrenex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.solrenex.common.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityArithmeticBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns LinearLayout because bind casts the
   * root view to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * b0 to b9 come from the IDs b_0 to b_9; each Java name drops the underscore of its ID.
   */
  @NonNull
  public final AppCompatButton b0;

  @NonNull
  public final AppCompatButton b1;

  @NonNull
  public final AppCompatButton b2;

  @NonNull
  public final AppCompatButton b3;

  @NonNull
  public final AppCompatButton b4;

  @NonNull
  public final AppCompatButton b5;

  @NonNull
  public final AppCompatButton b6;

  @NonNull
  public final AppCompatButton b7;

  @NonNull
  public final AppCompatButton b8;

  @NonNull
  public final AppCompatButton b9;

  /**
   * The remaining buttons follow the same naming rule; for example, R.id.b_bracket_left becomes
   * bBracketLeft.
   */
  @NonNull
  public final AppCompatButton bAddition;

  @NonNull
  public final AppCompatButton bBracketLeft;

  @NonNull
  public final AppCompatButton bBracketRight;

  @NonNull
  public final AppCompatButton bClear;

  @NonNull
  public final AppCompatButton bDivision;

  @NonNull
  public final AppCompatButton bDot;

  @NonNull
  public final AppCompatButton bEquals;

  @NonNull
  public final AppCompatButton bMultiply;

  @NonNull
  public final AppCompatButton bSubtraction;

  /**
   * The two TextView fields come from R.id.showoutput and R.id.typeinput, and bind looks them up
   * last, after all buttons.
   */
  @NonNull
  public final TextView showoutput;

  @NonNull
  public final TextView typeinput;

  /**
   * Private, so an instance can only come from bind, which has already checked every argument for
   * null.
   */
  private ActivityArithmeticBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton b0,
      @NonNull AppCompatButton b1, @NonNull AppCompatButton b2, @NonNull AppCompatButton b3,
      @NonNull AppCompatButton b4, @NonNull AppCompatButton b5, @NonNull AppCompatButton b6,
      @NonNull AppCompatButton b7, @NonNull AppCompatButton b8, @NonNull AppCompatButton b9,
      @NonNull AppCompatButton bAddition, @NonNull AppCompatButton bBracketLeft,
      @NonNull AppCompatButton bBracketRight, @NonNull AppCompatButton bClear,
      @NonNull AppCompatButton bDivision, @NonNull AppCompatButton bDot,
      @NonNull AppCompatButton bEquals, @NonNull AppCompatButton bMultiply,
      @NonNull AppCompatButton bSubtraction, @NonNull TextView showoutput,
      @NonNull TextView typeinput) {
    this.rootView = rootView;
    this.b0 = b0;
    this.b1 = b1;
    this.b2 = b2;
    this.b3 = b3;
    this.b4 = b4;
    this.b5 = b5;
    this.b6 = b6;
    this.b7 = b7;
    this.b8 = b8;
    this.b9 = b9;
    this.bAddition = bAddition;
    this.bBracketLeft = bBracketLeft;
    this.bBracketRight = bBracketRight;
    this.bClear = bClear;
    this.bDivision = bDivision;
    this.bDot = bDot;
    this.bEquals = bEquals;
    this.bMultiply = bMultiply;
    this.bSubtraction = bSubtraction;
    this.showoutput = showoutput;
    this.typeinput = typeinput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityArithmeticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArithmeticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true LayoutInflater.inflate would
    // return the parent instead of the layout root, and bind would search the wrong view.
    // Attaching is done by hand below when requested.
    View root = inflater.inflate(R.layout.activity_arithmetic, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated view whose descendants carry these IDs; each lookup goes through
   * ViewBindings.findChildViewById beneath rootView.
   */
  @NonNull
  public static ActivityArithmeticBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is assigned before each lookup, so a break leaves it holding exactly the ID that was
      // not found.
      id = R.id.b_0;
      AppCompatButton b0 = ViewBindings.findChildViewById(rootView, id);
      if (b0 == null) {
        break missingId;
      }

      id = R.id.b_1;
      AppCompatButton b1 = ViewBindings.findChildViewById(rootView, id);
      if (b1 == null) {
        break missingId;
      }

      id = R.id.b_2;
      AppCompatButton b2 = ViewBindings.findChildViewById(rootView, id);
      if (b2 == null) {
        break missingId;
      }

      id = R.id.b_3;
      AppCompatButton b3 = ViewBindings.findChildViewById(rootView, id);
      if (b3 == null) {
        break missingId;
      }

      id = R.id.b_4;
      AppCompatButton b4 = ViewBindings.findChildViewById(rootView, id);
      if (b4 == null) {
        break missingId;
      }

      id = R.id.b_5;
      AppCompatButton b5 = ViewBindings.findChildViewById(rootView, id);
      if (b5 == null) {
        break missingId;
      }

      id = R.id.b_6;
      AppCompatButton b6 = ViewBindings.findChildViewById(rootView, id);
      if (b6 == null) {
        break missingId;
      }

      id = R.id.b_7;
      AppCompatButton b7 = ViewBindings.findChildViewById(rootView, id);
      if (b7 == null) {
        break missingId;
      }

      id = R.id.b_8;
      AppCompatButton b8 = ViewBindings.findChildViewById(rootView, id);
      if (b8 == null) {
        break missingId;
      }

      id = R.id.b_9;
      AppCompatButton b9 = ViewBindings.findChildViewById(rootView, id);
      if (b9 == null) {
        break missingId;
      }

      // For example, if all ten digit buttons are found but b_addition is not, the break happens
      // here with id = R.id.b_addition and no later lookup runs.
      id = R.id.b_addition;
      AppCompatButton bAddition = ViewBindings.findChildViewById(rootView, id);
      if (bAddition == null) {
        break missingId;
      }

      id = R.id.b_bracket_left;
      AppCompatButton bBracketLeft = ViewBindings.findChildViewById(rootView, id);
      if (bBracketLeft == null) {
        break missingId;
      }

      id = R.id.b_bracket_right;
      AppCompatButton bBracketRight = ViewBindings.findChildViewById(rootView, id);
      if (bBracketRight == null) {
        break missingId;
      }

      id = R.id.b_clear;
      AppCompatButton bClear = ViewBindings.findChildViewById(rootView, id);
      if (bClear == null) {
        break missingId;
      }

      id = R.id.b_division;
      AppCompatButton bDivision = ViewBindings.findChildViewById(rootView, id);
      if (bDivision == null) {
        break missingId;
      }

      id = R.id.b_dot;
      AppCompatButton bDot = ViewBindings.findChildViewById(rootView, id);
      if (bDot == null) {
        break missingId;
      }

      id = R.id.b_equals;
      AppCompatButton bEquals = ViewBindings.findChildViewById(rootView, id);
      if (bEquals == null) {
        break missingId;
      }

      id = R.id.b_multiply;
      AppCompatButton bMultiply = ViewBindings.findChildViewById(rootView, id);
      if (bMultiply == null) {
        break missingId;
      }

      id = R.id.b_subtraction;
      AppCompatButton bSubtraction = ViewBindings.findChildViewById(rootView, id);
      if (bSubtraction == null) {
        break missingId;
      }

      // The TextViews use the same pattern, so a missing showoutput is reported even when
      // typeinput is present too.
      id = R.id.showoutput;
      TextView showoutput = ViewBindings.findChildViewById(rootView, id);
      if (showoutput == null) {
        break missingId;
      }

      id = R.id.typeinput;
      TextView typeinput = ViewBindings.findChildViewById(rootView, id);
      if (typeinput == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, otherwise this cast throws ClassCastException
      // after all lookups have succeeded.
      return new ActivityArithmeticBinding((LinearLayout) rootView, b0, b1, b2, b3, b4, b5, b6, b7,
          b8, b9, bAddition, bBracketLeft, bBracketRight, bClear, bDivision, bDot, bEquals,
          bMultiply, bSubtraction, showoutput, typeinput);
    }
    // Reached only through a break; getResourceName turns the int ID into a readable name of the
    // form package:id/b_addition for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, and no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
