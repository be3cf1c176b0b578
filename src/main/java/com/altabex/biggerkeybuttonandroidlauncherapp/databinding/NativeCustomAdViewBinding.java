/*
 * Binds an ad layout with a ConstraintLayout root to eight typed child view fields. inflate
 * inflates the layout and passes its root to bind. bind looks up each child by id in nested checks
 * and either builds the binding or throws an exception naming the first id it could not find. The
 * fields are declared between the methods, but all of them are assigned in the private constructor
 * wherever they appear.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.altabex.biggerkeybuttonandroidlauncherapp.R;

import androidx.viewbinding.ViewBindings;

public final class NativeCustomAdViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout adOptionsView;
    @NonNull
    public final FrameLayout starRatingView;

    /**
     * Returns the ConstraintLayout that bind was given, the same object on every call.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public final TextView bodyTextView;
    @NonNull
    public final Button ctaButton;

    @NonNull
    public static NativeCustomAdViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeCustomAdViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout params for the root while false keeps it detached, so bind
        // receives the layout root rather than the parent.
        View root = inflater.inflate(R.layout.native_custom_ad_view, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public final ImageView iconImageView;

    /**
     * Only bind calls this, after every view has been found. Each final field must be assigned
     * exactly once here, so a new field also needs a parameter and a lookup in bind.
     */
    private NativeCustomAdViewBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout adOptionsView,
            @NonNull TextView advertiserTextView, @NonNull TextView bodyTextView, @NonNull Button ctaButton,
            @NonNull ImageView iconImageView, @NonNull FrameLayout mediaViewContainer,
            @NonNull FrameLayout starRatingView, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.adOptionsView = adOptionsView;
        this.advertiserTextView = advertiserTextView;
        this.bodyTextView = bodyTextView;
        this.ctaButton = ctaButton;
        this.iconImageView = iconImageView;
        this.mediaViewContainer = mediaViewContainer;
        this.starRatingView = starRatingView;
        this.titleTextView = titleTextView;
    }

    @NonNull
    public final TextView advertiserTextView;
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public static NativeCustomAdViewBinding bind(@NonNull View view) {
        // id is rebound before each lookup so the throw below reports whichever lookup failed. The
        // order is ad_options_view, advertiser_textView, body_text_view, cta_button,
        // icon_image_view, media_view_container, star_rating_view, title_text_view. For example,
        // if every view except star_rating_view is present, id ends as R.id.star_rating_view.
        int id = R.id.ad_options_view;
        LinearLayout adOptionsView = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (adOptionsView != null) {
            id = R.id.advertiser_textView;
            TextView advertiserTextView = (TextView) ViewBindings.findChildViewById(view, id);
            if (advertiserTextView != null) {
                id = R.id.body_text_view;
                TextView bodyTextView = (TextView) ViewBindings.findChildViewById(view, id);
                if (bodyTextView != null) {
                    id = R.id.cta_button;
                    Button ctaButton = (Button) ViewBindings.findChildViewById(view, id);
                    if (ctaButton != null) {
                        id = R.id.icon_image_view;
                        ImageView iconImageView = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (iconImageView != null) {
                            id = R.id.media_view_container;
                            FrameLayout mediaViewContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                            if (mediaViewContainer != null) {
                                id = R.id.star_rating_view;
                                FrameLayout starRatingView = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                if (starRatingView != null) {
                                    id = R.id.title_text_view;
                                    TextView titleTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (titleTextView != null) {
                                        // Reached only when all eight views were found; the cast
                                        // throws ClassCastException if the layout root is not a
                                        // ConstraintLayout.
                                        return new NativeCustomAdViewBinding((ConstraintLayout) view, adOptionsView,
                                                advertiserTextView, bodyTextView, ctaButton, iconImageView, mediaViewContainer, starRatingView, titleTextView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the failed numeric id back to its name for the exception
        // message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public final FrameLayout mediaViewContainer;
    @NonNull
    public final TextView titleTextView;
}
