/*
 * Stand-in for the AppLovin MAX SDK (ad service, not rebuilt here): the screen a full-screen ad is
 * shown in. It shows the plain ad with a close button; closing it hides the ad.
 */
package com.applovin.adview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppLovinFullscreenActivity extends Activity {
    /** The ad on show; the SDK calls it its parent interstitial wrapper. */
    public static Wrapper parentInterstitialWrapper;

    private Wrapper wrapper;

    public interface Wrapper {
        String describe();

        void onShown();

        void onClosed();
    }

    public static void show(Activity activity, Wrapper wrapper, String placement) {
        parentInterstitialWrapper = wrapper;
        activity.startActivity(new Intent(activity, AppLovinFullscreenActivity.class).putExtra("placement", placement));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wrapper = parentInterstitialWrapper;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        text.setText(wrapper != null ? wrapper.describe() : "Ad");
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        layout.addView(text);
        layout.addView(close);
        setContentView(layout);
        if (wrapper != null) wrapper.onShown();
    }

    public void dismiss(String reason) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wrapper != null) wrapper.onClosed();
        wrapper = null;
    }
}
