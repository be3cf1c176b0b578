/*
 * Wraps an inflated ad layout whose root is a CardView and exposes its eleven child views as typed
 * final fields, so callers can fill in the ad without repeated id lookups. Both inflate overloads
 * inflate the layout resource and hand its root to bind. bind resolves every child id in a fixed
 * order and builds the binding only when all of them are present. A binding never changes once
 * built, and getRoot returns the same CardView that bind received.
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

/**
 * Implementing ViewBinding lets code that handles bindings generically reach the root view through
 * getRoot.
 */
public final class ApplovinMediatedAdLayoutBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final TextView adAttribution;
    @NonNull
    public final LinearLayout adOptionsView;
    @NonNull
    public final TextView advertiserTextViewLarge;
    @NonNull
    public final LinearLayout bodyContainer;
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
    public final LinearLayout titleContainer;
    @NonNull
    public final TextView titleTextView;

    /**
     * Private, so instances come only from bind, which passes each view only after a non-null
     * check; every field is assigned here once and never reassigned.
     */
    private ApplovinMediatedAdLayoutBinding(@NonNull CardView rootView, @NonNull TextView adAttribution,
            @NonNull LinearLayout adOptionsView, @NonNull TextView advertiserTextViewLarge,
            @NonNull LinearLayout bodyContainer, @NonNull TextView bodyTextView, @NonNull Button ctaButton,
            @NonNull ImageView iconImageViewLarge, @NonNull CardView imageCardView,
            @NonNull FrameLayout mediaViewContainer, @NonNull LinearLayout titleContainer,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.adAttribution = adAttribution;
        this.adOptionsView = adOptionsView;
        this.advertiserTextViewLarge = advertiserTextViewLarge;
        this.bodyContainer = bodyContainer;
        this.bodyTextView = bodyTextView;
        this.ctaButton = ctaButton;
        this.iconImageViewLarge = iconImageViewLarge;
        this.imageCardView = imageCardView;
        this.mediaViewContainer = mediaViewContainer;
        this.titleContainer = titleContainer;
        this.titleTextView = titleTextView;
    }

    @NonNull
    public static ApplovinMediatedAdLayoutBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so that, after a failure, it still holds the id that
        // was not found. For example, if ad_attribution and ad_options_view exist but
        // advertiser_textView_large does not, the message names advertiser_textView_large. Only
        // the first missing id in this order is reported, even when several are absent.
        int id = R.id.ad_attribution;
        TextView adAttribution = (TextView) ViewBindings.findChildViewById(view, id);
        if (adAttribution != null) {
            id = R.id.ad_options_view;
            LinearLayout adOptionsView = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (adOptionsView != null) {
                id = R.id.advertiser_textView_large;
                TextView advertiserTextViewLarge = (TextView) ViewBindings.findChildViewById(view, id);
                if (advertiserTextViewLarge != null) {
                    id = R.id.body_container;
                    LinearLayout bodyContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (bodyContainer != null) {
                        id = R.id.body_text_view;
                        TextView bodyTextView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (bodyTextView != null) {
                            id = R.id.cta_button;
                            Button ctaButton = (Button) ViewBindings.findChildViewById(view, id);
                            if (ctaButton != null) {
                                id = R.id.icon_image_view_large;
                                ImageView iconImageViewLarge = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (iconImageViewLarge != null) {
                                    id = R.id.image_card_view;
                                    CardView imageCardView = (CardView) ViewBindings.findChildViewById(view, id);
                                    if (imageCardView != null) {
                                        id = R.id.media_view_container;
                                        FrameLayout mediaViewContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                        if (mediaViewContainer != null) {
                                            id = R.id.title_container;
                                            LinearLayout titleContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (titleContainer != null) {
                                                id = R.id.title_text_view;
                                                TextView titleTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (titleTextView != null) {
                                                    // Reached only when all eleven lookups succeeded;
                                                    // the cast throws ClassCastException if the layout
                                                    // root is not a CardView.
                                                    return new ApplovinMediatedAdLayoutBinding((CardView) view, adAttribution,
                                                            adOptionsView, advertiserTextViewLarge, bodyContainer, bodyTextView, ctaButton, iconImageViewLarge, imageCardView,
                                                            mediaViewContainer, titleContainer, titleTextView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id of the failed lookup back into its resource name
        // for the exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ApplovinMediatedAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ApplovinMediatedAdLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater build layout params of the parent's type for the root,
        // while false keeps the inflater from attaching it. Inflating with true would return the
        // parent instead, and bind would then look for children under the wrong root.
        View root = inflater.inflate(R.layout.applovin_mediated_ad_layout, parent, false);
        // With attachToParent true, parent must be non-null because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
