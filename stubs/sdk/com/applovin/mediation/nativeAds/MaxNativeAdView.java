/* Stand-in for the AppLovin MAX SDK (ad service, not rebuilt here): the view a native ad is rendered into. */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;

/**
 * Inflates the binder's layout into itself; render fills bound text views, skipping id 0 or absent
 * views.
 */
public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutResId, this, true);
    }

    void render(MaxAd ad) {
        setText(binder.titleTextViewId, "Ad " + ad.getAdUnitId());
        setText(binder.bodyTextViewId, ad.getFormat().getLabel() + " ad");
        setText(binder.advertiserTextViewId, ad.getNetworkName());
        setText(binder.callToActionButtonId, "Open");
    }

    private void setText(int id, String text) {
        TextView view = id == 0 ? null : findViewById(id);
        if (view != null) view.setText(text);
    }
}
