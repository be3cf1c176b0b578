/*
 * Keeps the latest native ad load result as a StateFlow the UI can observe. getNativeAd starts a
 * main-thread coroutine that calls the use case, which reports back through a callback; each
 * Success or Error event replaces the whole state. A completion handler covers the case where the
 * coroutine itself ends with an exception. resetState clears the ad and error so the next request
 * starts from an empty state.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.appkit.tech.yahoo.ads.presentation.NativeAdView
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class NativeAdViewModel @Inject constructor(
    private val getNativeAdsUseCase: GetNativeAdsUseCase,
    val eventTracker: EventTracker
) : ViewModel() {
    /**
     * Only this class writes the state; observers get the read-only view below.
     */
    private val _state = MutableStateFlow(GetNativeAdsUseCase.NativeAdState())

    val state: StateFlow<GetNativeAdsUseCase.NativeAdState> = _state.asStateFlow()

    fun getNativeAd(
        nativeAdsPlacement: NativeAdsPlacement,
        eventSource: String,
        nativeAdView: NativeAdView? = null,
        adCount: String
    ) {
        Timber.d("[Ad Tracker] [FEED_TEST] [NATIVE] Requesting native ad for placement: ${nativeAdsPlacement.placementId}")

        // Runs on Main, so the callback below writes the state from the main thread.
        viewModelScope.launch (context = Dispatchers.Main){
            getNativeAdsUseCase(
                nativeAdsPlacement,
                eventSource,
                adCount,
                nativeAdView,
            ) { event ->
                when (event) {
                    is NativeAdsEvent.Success -> {
                        Timber.d("Native Ads :: state success")
                        // Builds a fresh state rather than copying, so every other field goes back
                        // to its default and any earlier error is dropped.
                        _state.value = GetNativeAdsUseCase.NativeAdState(nativeAd = event.ad)
                    }

                    is NativeAdsEvent.Error -> {
                        // A null error from the SDK falls back to a message naming the placement,
                        // so the state's error text is never empty on failure.
                        val error = event.error?.name
                            ?: "Failed to load native ads for placement ${nativeAdsPlacement.placementName} and placement id ${nativeAdsPlacement.placementId}"
                        eventTracker.trackEvent(
                            "yahoo_native_ad_fail_to_load",
                            eventSource,
                            null,
                            "Error",
                            "Error",
                            "Passive"
                        )
                        Timber.d("Native Ads :: state error $error")
                        // The error state has no ad, so a failure replaces an ad shown before it.
                        _state.value = GetNativeAdsUseCase.NativeAdState(error = error)
                    }
                }
            }
        }.invokeOnCompletion {
            // The cause is non-null only when the coroutine ended with an exception, including
            // cancellation of viewModelScope; normal completion leaves the state as the callback
            // set it.
            it?.let{
                val errorMessage = it.message
                    ?: "Failed to load native ads for placement ${nativeAdsPlacement.placementName} and placement id ${nativeAdsPlacement.placementId}"
                eventTracker.trackEvent(
                    "yahoo_native_ad_fail_to_load",
                    eventSource,
                    null,
                    "Error",
                    "Error",
                    "Passive"
                )
                Timber.d("Native Ads invokeOnCompletion :: state error $errorMessage")
                // This can overwrite a Success state already set by the callback if the coroutine
                // fails afterwards.
                _state.value = GetNativeAdsUseCase.NativeAdState(error = errorMessage)
            }
        }
    }

    fun resetState() {
        // Unlike the event handlers, this copies the current state, so it keeps any fields other
        // than these three.
        _state.update { currentState ->
            currentState.copy(
                isLoading = false,
                nativeAd = null,
                error = ""
            )
        }
    }
}
