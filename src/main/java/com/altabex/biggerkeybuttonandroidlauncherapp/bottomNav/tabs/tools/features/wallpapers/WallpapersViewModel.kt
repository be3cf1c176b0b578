/*
 * Keeps the wallpaper screen's state. It loads one page of wallpapers, either all of them or
 * filtered by tags, through GetWallpapersUseCase, and turns each emitted Result into a fresh
 * WallpapersState on a StateFlow. Both loaders share loadJob, so starting one cancels whatever
 * collection is running and only the latest request writes state. Building the view model loads
 * page 1 of 15 at once. The chosen category lives in a separate Compose state and does not start a
 * load by itself.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers

import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solrenex.common.result.Result

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import timber.log.Timber

@HiltViewModel
@StabilityInferred(parameters = 0)
class WallpapersViewModel @Inject constructor(
    private val getWallpapersUseCase: GetWallpapersUseCase
) : ViewModel() {

    /**
     * Each update replaces the whole state object, so a success clears any earlier error and
     * loading flag.
     */
    private val _state = MutableStateFlow(WallpapersState())
    val state: StateFlow<WallpapersState> = _state.asStateFlow()
    val selectedCategory= mutableStateOf(WallpaperCategory.ALL)
    private var loadJob: Job? = null
    init {
        getScreens(1, 15)

    }

    fun getScreenWithTags(tags: String, page: Int, size: Int) {
        // Cancelling first stops an older, slower response from overwriting this request's result.
        loadJob?.cancel()
        loadJob = getWallpapersUseCase.getScreensWithTag(tags, page, size).flowOn(Dispatchers.IO).onEach { result->
            when (result) {
                is Result.Success -> {
                    Timber.d("[WALLPAPERS] Wallpaper Response :: state success")
                    // A Success with null data leaves the previous state as it was, including a
                    // loading flag.
                    if (result.data != null) {
                        // A null content list becomes an empty list, which is not the null that
                        // marks nothing loaded yet.
                        val wallpaperList = result?.data?.content ?: emptyList()
                        _state.value = WallpapersState(wallpapers = wallpaperList)
                    }
                }
                is Result.Loading -> {
                    Timber.d("[WALLPAPERS] Wallpaper Response :: state loading")
                    // Loading is set only while no list is held, so a reload keeps the old list in
                    // state. After an error wallpapers is null again, so loading shows.
                    if (_state.value.wallpapers == null) {
                        _state.value = WallpapersState(isLoading = true)
                    }
                }
                is Result.Error -> {
                    var errorMessage = result.message ?: "An unexpected error occurred"
                    Timber.d("[WALLPAPERS] Wallpaper Response :: state error $errorMessage")
                    // The new state has wallpapers null, so an error drops any list that was
                    // loaded.
                    _state.value = WallpapersState(error = errorMessage)
                }
            }
        }.launchIn(viewModelScope)
    }

    fun getScreens(page: Int, size: Int) {
        loadJob?.cancel()
        // Handles each Result the same way as getScreenWithTags; only the log text differs.
        loadJob = getWallpapersUseCase.getScreens(page, size).flowOn(Dispatchers.IO).onEach { result ->
            when (result) {
                is Result.Success -> {
                    Timber.d("Wallpaper Response :: state success")
                    if (result.data != null) {
                        val wallpaperList = result?.data?.content ?: emptyList()
                        _state.value = WallpapersState(wallpapers = wallpaperList)
                    }
                }
                is Result.Loading -> {
                    Timber.d("Wallpaper Response :: state loading")
                    if(_state.value.wallpapers == null){
                        _state.value = WallpapersState(isLoading = true)
                    }

                }
                is Result.Error -> {
                    var errorMessage = result.message ?: "An unexpected error occurred"
                    Timber.d("Wallpaper Response :: state error $errorMessage")
                    _state.value = WallpapersState(error = errorMessage)
                }
            }
        }.launchIn(viewModelScope)
    }


    fun onSelectedCategoryChanged(category: String) {
        // Any name that getWallpaperCategory maps to null falls back to ALL.
        val selectedCategory = getWallpaperCategory(category) ?: WallpaperCategory.ALL
        this.selectedCategory.value = selectedCategory

    }

    /**
     * The default state is not loading, and wallpapers null means nothing has loaded yet.
     */
    @StabilityInferred(parameters = 0)
    data class WallpapersState(
        val isLoading: Boolean = false,
        val wallpapers: List<Wallpaper>? = null,
        val error: String = ""
    )

}
