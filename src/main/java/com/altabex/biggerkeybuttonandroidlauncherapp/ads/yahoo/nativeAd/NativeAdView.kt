/*
 * Draws a Yahoo native ad as a rounded grey row holding a blue "Ad" label and the ad's title, and
 * tracks an impression event when the ad is shown.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import com.appkit.tech.yahoo.ads.data.NativeAd

/** A Yahoo native ad: its "Ad" mark and its title; its showing is tracked for [placementName]. */
@Composable
fun NativeAdView(
    ad: NativeAd.Ad,
    adUnitID: String?,
    placementName: String,
    tracker: EventTracker?,
    refreshAdCall: () -> Unit,
) {
    // Keyed on the ad, so the impression is tracked once per ad shown and again only when a
    // different ad arrives, not on every recomposition; a null tracker skips it.
    LaunchedEffect(ad) {
        tracker?.trackEvent("yahoo_native_ad_impression", placementName, mapOf("ad_unit" to adUnitID), "Impression", "Info", "Passive")
    }
    // The padding before the background is the outer margin, and the padding after it is the space
    // inside the grey box.
    Row(
        Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .background(Color(0xFFF1F3F4), RoundedCornerShape(12.dp))
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("Ad", color = Color.White, fontSize = 12.sp, modifier = Modifier.background(Color(0xFF1565C0), RoundedCornerShape(4.dp)).padding(horizontal = 6.dp))
        Text(ad.title, color = Color.Black, fontSize = 16.sp, modifier = Modifier.padding(start = 12.dp))
    }
}
