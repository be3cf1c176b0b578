/*
 * Turns native ad events into one observable ApplovinAdState. createAndLoadNativeAd remembers the
 * placement, starts the request on the IO dispatcher and maps each callback event to a fresh
 * state. A success event holds the view, an error event holds a message, and a refresh event
 * destroys the ads and clears the state with isRefreshAd set. resetState destroys the last
 * requested placement and clears the state.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinNativeAdManager.ApplovinNativeAdEvent
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinUtil.NativeAdPlacement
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
class ApplovinAdViewModel @Inject constructor(
    private val getApplovinNativeUseCase: GetApplovinNativeUseCase
) : ViewModel() {

    private val _state = MutableStateFlow(ApplovinAdState())
    val state: StateFlow<ApplovinAdState> = _state.asStateFlow()
    /**
     * Last placement requested, and the only one resetState destroys; it stays 0 until the first
     * request.
     */
    private var placementId: Int = 0

    fun createAndLoadNativeAd(nativeAdPlacement: NativeAdPlacement, eventSource: String) {
        placementId = nativeAdPlacement.placementId
        Timber.d("[Ad Tracker] [APPLOVIN NATIVE] Requesting native ad for placement: ${nativeAdPlacement.placementId}")
        viewModelScope.launch(Dispatchers.IO) {
            getApplovinNativeUseCase.createAndLoadNativeAd(nativeAdPlacement,eventSource) {
                if (it is ApplovinNativeAdEvent.Success) {
                    Timber.d("Native Ads :: state success")
                    // The whole state is replaced, not copied, so an earlier error or isRefreshAd
                    // flag is cleared.
                    _state.value =
                        ApplovinAdState(loadedNativeAdView = it.nativeAdView)
                } else if (it is ApplovinNativeAdEvent.Error) {
                    // Uses the event's own error message when present, otherwise one naming the
                    // placement and its id.
                    val error =
                        it.error?.message
                            ?: "Failed to load applovin native ads for placement ${nativeAdPlacement.placementName} and placement id ${nativeAdPlacement.placementId}"
                    Timber.d("Native Ads :: state error $error")
                    _state.value = ApplovinAdState(error = error)
                } else if (it == ApplovinNativeAdEvent.RefreshNativeAd) {
                    getApplovinNativeUseCase.destroyAds(nativeAdPlacement.placementId)
                    resetAdState(true)
                }
            }
        }.invokeOnCompletion {
            it?.let {
                val error = it.message ?: "Failed to load applovin native ads"
                Timber.d("Native Ads invokeOnCompletion :: state error $error")
                _state.value = ApplovinAdState(error = error)
            }
        }
    }

    fun resetAdState(isRefreshAd: Boolean = false) {
        // Every field is overwritten, so the result equals a default state except for isRefreshAd.
        _state.update {  it.copy(skipped = false, isLoading = false, loadedNativeAdView = null, error = "", isRefreshAd = isRefreshAd) }
    }

    fun resetState() {
        getApplovinNativeUseCase.destroy(placementId)
        resetAdState()
    }
}
