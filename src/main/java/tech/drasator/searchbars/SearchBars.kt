/*
 * Renders the home search bar as a white pill: a tap opens the global search and the optional Mic
 * label opens voice web search, both through one helper that adds a new-task flag and logs any
 * failure.
 */
package tech.drasator.searchbars

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import timber.log.Timber

/** The launcher's own search bars. */
object SearchBars {
    /** The home screen's bar: a tap opens the system's search; the microphone, its voice search. */
    @Composable
    fun HomeSearchBar(isMicEnabled: Boolean, padding: PaddingValues) {
        val context = LocalContext.current
        // The outer padding comes before the background, so the pill sits inside it; the
        // horizontal padding comes after clickable, so the whole pill, its insets included, takes
        // taps.
        Row(
            modifier = Modifier
                .padding(padding)
                .fillMaxWidth()
                .height(48.dp)
                .background(Color.White, RoundedCornerShape(24.dp))
                .clickable { start(context, Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH)) }
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(Icons.Filled.Search, contentDescription = null, tint = Color.DarkGray)
            Text("Search", color = Color.DarkGray, modifier = Modifier.weight(1f).padding(start = 8.dp))
            if (isMicEnabled) {
                // The Mic label has its own clickable, which takes the taps on it, so they do not
                // open the text search as well.
                Text("Mic", color = Color.DarkGray, modifier = Modifier.clickable { start(context, Intent(RecognizerIntent.ACTION_WEB_SEARCH)) })
            }
        }
    }

    private fun start(context: Context, intent: Intent) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets the launch work from a context that is not an Activity.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            // Any failure, such as no app handling the action, is only logged, and the tap does
            // nothing.
            Timber.e(e, "no activity for ${intent.action}")
        }
    }
}
