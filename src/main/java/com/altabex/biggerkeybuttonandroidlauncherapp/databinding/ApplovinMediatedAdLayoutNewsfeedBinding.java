/*
 * Gives typed references to the nine named children of a CardView-rooted ad layout, so callers
 * avoid repeated id lookups. Both inflate overloads build the view tree from
 * R.layout.applovin_mediated_ad_layout_newsfeed and end in bind. bind looks up each child by id
 * and creates the binding only when all nine exist. If any child is absent, bind throws with that
 * child's resource name instead of returning a partly filled object. Every field is final and set
 * once, so a binding stays tied to the single view tree it was made from.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.altabex.biggerkeybuttonandroidlauncherapp.R;

import androidx.viewbinding.ViewBindings;

public final class ApplovinMediatedAdLayoutNewsfeedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView adAttribution;

  @NonNull
  public final LinearLayout adOptionsView;

  @NonNull
  public final TextView advertiserTextViewLarge;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final Button ctaButton;

  @NonNull
  public final ImageView iconImageViewLarge;

  @NonNull
  public final CardView imageCardView;

  @NonNull
  public final FrameLayout mediaViewContainer;

  @NonNull
  public final TextView titleTextView;

  private ApplovinMediatedAdLayoutNewsfeedBinding(@NonNull CardView rootView,
      @NonNull TextView adAttribution, @NonNull LinearLayout adOptionsView,
      @NonNull TextView advertiserTextViewLarge, @NonNull TextView bodyTextView,
      @NonNull Button ctaButton, @NonNull ImageView iconImageViewLarge,
      @NonNull CardView imageCardView, @NonNull FrameLayout mediaViewContainer,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.adAttribution = adAttribution;
    this.adOptionsView = adOptionsView;
    this.advertiserTextViewLarge = advertiserTextViewLarge;
    this.bodyTextView = bodyTextView;
    this.ctaButton = ctaButton;
    this.iconImageViewLarge = iconImageViewLarge;
    this.imageCardView = imageCardView;
    this.mediaViewContainer = mediaViewContainer;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplovinMediatedAdLayoutNewsfeedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the view is inflated without parent layout params and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplovinMediatedAdLayoutNewsfeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here. With true, LayoutInflater would return the parent instead
    // of the layout's root, and bind would then search and cast the wrong view. Attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.applovin_mediated_ad_layout_newsfeed, parent, false);
    // When attachToParent is true, parent must be non-null; a null parent fails on addView with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplovinMediatedAdLayoutNewsfeedBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the error
    // path, with id still holding the lookup that failed. Example: if cta_button is absent, the
    // first four checks pass, id ends as R.id.cta_button, and the exception names that resource.
    missingId: {
      id = R.id.ad_attribution;
      // findChildViewById searches below rootView. The cast assumes the layout declares this id as
      // a TextView; a different widget type throws ClassCastException instead of reaching the
      // missing-view path. The same holds for every lookup below.
      TextView adAttribution = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (adAttribution == null) {
        break missingId;
      }

      id = R.id.ad_options_view;
      LinearLayout adOptionsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (adOptionsView == null) {
        break missingId;
      }

      id = R.id.advertiser_textView_large;
      TextView advertiserTextViewLarge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (advertiserTextViewLarge == null) {
        break missingId;
      }

      id = R.id.body_text_view;
      TextView bodyTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.cta_button;
      Button ctaButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.icon_image_view_large;
      ImageView iconImageViewLarge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImageViewLarge == null) {
        break missingId;
      }

      id = R.id.image_card_view;
      CardView imageCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (imageCardView == null) {
        break missingId;
      }

      id = R.id.media_view_container;
      FrameLayout mediaViewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (mediaViewContainer == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Casting rootView to CardView means bind must receive the layout's root itself. Passing any
      // other view throws ClassCastException even when every child is found.
      return new ApplovinMediatedAdLayoutNewsfeedBinding((CardView) rootView, adAttribution,
          adOptionsView, advertiserTextViewLarge, bodyTextView, ctaButton, iconImageViewLarge,
          imageCardView, mediaViewContainer, titleTextView);
    }
    // Turns the numeric id into its full resource name so the message identifies which view is
    // missing. Only reached after a break, so id is always a real lookup id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
