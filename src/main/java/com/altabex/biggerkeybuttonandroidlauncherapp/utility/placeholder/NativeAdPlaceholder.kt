/*
 * Draws a full-width, 96 dp high rounded grey box, labelled for accessibility services, with
 * caller-given padding around it.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.utility.placeholder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/** Where an ad will show, while it loads: a grey box. */
@Composable
fun NativeAdPlaceholder(paddingValues: PaddingValues = PaddingValues(0.dp)) {
    // Modifier order matters: padding comes first, so the grey background and 12 dp corners cover
    // only the area inside it; the semantics description lets screen readers announce the box.
    Box(
        Modifier
            .padding(paddingValues)
            .fillMaxWidth()
            .height(96.dp)
            .background(Color(0xFFE8EAED), RoundedCornerShape(12.dp))
            .semantics { contentDescription = "Ad loading" }
    )
}
