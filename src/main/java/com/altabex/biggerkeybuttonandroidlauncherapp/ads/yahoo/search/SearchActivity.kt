/*
 * Hosts the search screen in Compose. Typing updates the query and asks the suggestions view model
 * for matches, while a LiveData combining history and web words feeds one list of rows marked as
 * history or not. Tapping a row or pressing the keyboard's search key goes through search, which
 * hands the keyword and its URL to the cache view model before opening the browser. Both view
 * models come from viewModels(), so they are scoped to this activity.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.altabex.biggerkeybuttonandroidlauncherapp.browser.EasyBrowserActivity
import com.altabex.biggerkeybuttonandroidlauncherapp.searchBar.SearchbarCacheViewModel
import com.altabex.biggerkeybuttonandroidlauncherapp.searchBar.SearchbarSuggestionsViewModel

/*
 * The search screen (from the right swipe's search bar and its quick search): a text field whose
 * text brings the searched-before keywords (at most five) and the web suggestions; a search, typed
 * or tapped, is saved to the history and opens its Yahoo search in the app's browser.
 */
class SearchActivity : ComponentActivity() {
    /**
     * Runs suggestion lookups and exposes the history and web-word LiveData that the screen
     * combines.
     */
    private val suggestionsViewModel: SearchbarSuggestionsViewModel by viewModels()
    /**
     * Receives each searched keyword together with its URL.
     */
    private val cacheViewModel: SearchbarCacheViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Callers name where the search started through the "eventSource" extra; if it is missing,
        // the screen reports "search_screen", and the value goes into every search URL.
        val eventSource = intent.getStringExtra("eventSource") ?: "search_screen"
        setContent {
            // remember keeps the text across recompositions but not across a recreation of the
            // activity.
            var query by remember { mutableStateOf("") }
            // Each row is its text and whether it came from history (true) or from web suggestions
            // (false).
            var suggestions by remember { mutableStateOf(emptyList<Pair<String, Boolean>>()) }
            // Keyed on Unit, so the observer is attached once while this composition lives and
            // removed when it leaves.
            DisposableEffect(Unit) {
                val rows = suggestionsViewModel.combineTuple(suggestionsViewModel.liveDataHistory, suggestionsViewModel.liveDataGoogle)
                // History rows come first, then web words; null lists count as empty and words
                // without text are dropped, so 2 history items plus web words [a, null, b] give 4
                // rows.
                val observer = androidx.lifecycle.Observer<Pair<List<com.altabex.biggerkeybuttonandroidlauncherapp.searchBarModel.CacheSuggestionItem>?, List<com.altabex.biggerkeybuttonandroidlauncherapp.searchBarModel.WordItem>?>> { (history, words) ->
                    suggestions = history.orEmpty().map { it.cacheKeyword to true } + words.orEmpty().mapNotNull { it.text }.map { it to false }
                }
                // With the activity as owner, updates arrive only while it is at least started;
                // removing the observer in onDispose stops a second observer piling up if the
                // effect restarts.
                rows.observe(this@SearchActivity, observer)
                onDispose { rows.removeObserver(observer) }
            }
            Column(Modifier.fillMaxSize().padding(16.dp)) {
                // A blank text still updates the field but sends no request, so the list keeps its
                // last rows.
                OutlinedTextField(
                    value = query,
                    onValueChange = {
                        query = it
                        if (it.isNotBlank()) suggestionsViewModel.searchSuggestions(it)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("Search") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { search(query, eventSource) })
                )
                LazyColumn {
                    // Tapping a row runs the same search as the keyboard action, using the row's
                    // text.
                    items(suggestions) { (text, isHistory) ->
                        Text(
                            text,
                            fontSize = 18.sp,
                            color = if (isHistory) Color(0xFF5F6368) else Color(0xFF202124),
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { search(text, eventSource) }
                                .padding(vertical = 12.dp)
                                .semantics { contentDescription = if (isHistory) "Searched before" else "Suggestion" }
                        )
                    }
                }
            }
        }
    }

    private fun search(keyword: String, eventSource: String) {
        // A blank keyword, such as an empty field when the search key is pressed, neither saves
        // nor opens anything.
        if (keyword.isBlank()) return
        val url = YahooSearchManager().getYahooSearchUrl(keyword, YahooSearchPlacement.SEARCH_SCREEN, eventSource)
        // The keyword and URL go to the cache view model before the browser activity starts.
        cacheViewModel.insertOrUpdateByKeyword(keyword, url)
        startActivity(EasyBrowserActivity.browserIntentForUrl(this, url))
    }
}
