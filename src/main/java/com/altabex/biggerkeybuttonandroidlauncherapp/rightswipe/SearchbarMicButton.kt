/*
 * Renders the search bar's microphone as a composable column slot. The instance is invoked with
 * the column scope and draws an icon button that hands the tracker, context and result launcher to
 * handleVoiceSearch when pressed.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.rightswipe

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Mic
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import com.altabex.biggerkeybuttonandroidlauncherapp.ui.theme.CustomColors

internal class SearchbarMicButton(
    private val tracker: EventTracker?,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val customColors: CustomColors
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        // The button fills whatever space the calling column gives it; the tracker passed on may
        // be null.
        IconButton(
            onClick = { handleVoiceSearch(tracker, context, launcher) },
            modifier = Modifier.fillMaxSize()
        ) {
            // The tint comes from the colors captured at construction, not from LocalCustomColors.
            Icon(
                imageVector = Icons.Outlined.Mic,
                contentDescription = "Mic Icon",
                tint = customColors.searchBarMic
            )
        }
    }
}
