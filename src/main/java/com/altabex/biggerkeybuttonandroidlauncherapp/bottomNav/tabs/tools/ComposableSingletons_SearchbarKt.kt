/*
 * Defines three composable lambdas, each stored once in this object and reused. lambda_1 draws a
 * white vertical-dots icon. lambda_2 shows Searchbar with empty callbacks. lambda_3 places
 * lambda_2 inside a white Surface.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.t_2
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Shared composable lambdas used by Searchbar.kt.
 */
internal object ComposableSingletons_SearchbarKt {

    /**
     * Sizes the filled MoreVert icon to 34 dp and tints it white. The content description gives
     * screen readers a label.
     */
    internal val lambda_1: @Composable () -> Unit = {
        val modifier = Modifier.size(34.dp)
        Icon(
            imageVector = Icons.Filled.MoreVert,
            contentDescription = "Settings Icon",
            modifier = modifier,
            tint = Color.White,
        )
    }

    /**
     * Passes a plain Modifier and two lambdas that do nothing, so no Searchbar action does any
     * work.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Searchbar(Modifier, {}) {}
    }

    /**
     * Reads lambda_2 when it runs rather than when the object is built, and passes it as the white
     * Surface's content.
     */
    internal val lambda_3: @Composable () -> Unit = {
        val modifier = t_2.u(Modifier, null, 3)
        Surface(
            modifier = modifier,
            color = Color.White,
            content = lambda_2,
        )
    }
}
