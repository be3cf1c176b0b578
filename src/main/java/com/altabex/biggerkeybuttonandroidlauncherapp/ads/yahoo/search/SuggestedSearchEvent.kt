package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.search

import com.appkit.tech.yahoo.ads.domain.model.LoadAdError

/* What a suggestions request brings: the suggested words, or an error. */
sealed class SuggestedSearchEvent {
    class Success(val ad: List<String>) : SuggestedSearchEvent()
    class Error(val error: LoadAdError? = null) : SuggestedSearchEvent()
}
